/*
 * Request that fetches groups for a name from AppsService, using the detailed endpoint when
 * detailLevel is 1 and the simple one for any other value.
 */
package unnamed;

import com.tordatia.appmanager.core.server.AppsService;

import java.io.IOException;

import retrofit2.Response;

public final class FetchGroupsCall extends HttpRequest {
    public final String groupName;
    public final int detailLevel;

    public FetchGroupsCall(int detailLevel, String groupName) {
        this.groupName = groupName;
        this.detailLevel = detailLevel;
    }

    @Override
    public final Response performRequest() throws IOException {
        // execute runs the Retrofit call synchronously, so this blocks the calling thread and
        // network failures surface as IOException.
        if (detailLevel == 1)
            return ((AppsService) ApiFactory.createApi(AppsService.class)).getGroups(groupName).execute();
        else
            return ((AppsService) ApiFactory.createApi(AppsService.class)).getGroupsSimple(groupName).execute();
    }
}
