/*
 * Retrofit interface that sends a GET to the PushMsgOpened path with campaign_id and
 * Customer_User_id query parameters, and accepts any body as Object.
 */
package wellelor.service.retrofit.push;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RFPelephoneCampaignPush {



    /**
     * A leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/PelephoneService.svc/PushMsgOpened/")
    Call<Object> sendPushCampaign(@Query("campaign_id") String campaign_id,
                                 @Query("Customer_User_id") String Customer_User_id);
}
