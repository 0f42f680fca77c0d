package com.tordatia.common.net.tordatia;

import com.tordatia.common.net.tordatia.model.CommonResponse;
import com.tordatia.common.net.tordatia.model.Feedback;
import com.tordatia.common.net.tordatia.model.PromoCode;
import com.tordatia.common.net.tordatia.model.Serial;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The common server calls (feedback, statistics, promo code, licence, update check). The paths are
 * not known from the program; these are the names the server stand-in serves.
 */
public interface CommonService {
    @POST("common/feedback")
    Call<CommonResponse> sendFeedback(@Body Feedback feedback);

    /** The statistics: the apps and groups as AppBackupWriter writes them. */
    @POST("common/stat")
    Call<CommonResponse> sendStatistics(@Body String statistics);

    @POST("common/promo")
    Call<CommonResponse> activatePromoCode(@Body PromoCode promoCode);

    @POST("common/license")
    Call<CommonResponse> verifyLicense(@Body Serial serial);

    @GET("common/update")
    Call<CommonResponse> checkForUpdate();
}
