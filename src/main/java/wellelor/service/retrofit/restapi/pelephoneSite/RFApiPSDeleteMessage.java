/*
 * Retrofit interface that POSTs an RFRequestPelephoneSiteDeleteMessages body to
 * api/messages/delete. The reply uses RFPelephoneSiteResponseMessages, the same type the message
 * GET endpoints return.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteDeleteMessages;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPSDeleteMessage {

    @POST("api/messages/delete")
    Call<RFPelephoneSiteResponseMessages> deleteMessage(@Body RFRequestPelephoneSiteDeleteMessages request);
}
