package com.tordatia.appmanager.core.server;

import com.tordatia.appmanager.core.server.model.AppsGroupingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Server grouping of installed apps; the body is the apps list as AppBackupWriter writes it.
 * The paths are not known from the program; these are the names the server stand-in serves.
 */
public interface AppsService {
    @POST("apps/groups")
    Call<AppsGroupingResponse> getGroups(@Body String apps);

    @POST("apps/groups-simple")
    Call<AppsGroupingResponse> getGroupsSimple(@Body String apps);
}
