package wellelor.service.retrofit.marketing;

import wellelor.service.retrofit.pojos.response.marketing.RFResponseGetUserMarketingStatus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Get marketing details Web API.
 *
 * Using Retrofit to perform calls.
 */

public interface RFApiGetMarketing {
    /**
     * The number goes in the MDN query string, not a body, so this call sends no ApplicationID.
     */
    @GET("api/GetUserMarketing")
    Call<RFResponseGetUserMarketingStatus> getUserMarketingStatus(@Query("MDN") String MDN);
}
