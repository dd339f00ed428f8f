/*
 * Retrofit interface for a parameterless GET to api/messages, parsed into
 * RFPelephoneSiteResponseMessages.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSMessages {

    @GET("api/messages")
    Call<RFPelephoneSiteResponseMessages> getMessages();
}
