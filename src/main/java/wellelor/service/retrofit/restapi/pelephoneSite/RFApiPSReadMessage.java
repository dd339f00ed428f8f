/*
 * Retrofit interface that POSTs an RFRequestPelephoneSiteReadMessage body to api/messages/read.
 * The reply uses RFPelephoneSiteResponseMessages, as the delete and list message endpoints do.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPSReadMessage {

    @POST("api/messages/read")
    Call<RFPelephoneSiteResponseMessages> readMessage(@Body RFRequestPelephoneSiteReadMessage request);
}
