/*
 * Retrofit interface for a parameterless GET to api/messages/show, parsed into
 * RFPelephoneSiteResponseMessages.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiPSMessagesShow {

    @GET("api/messages/show")
    Call<RFPelephoneSiteResponseMessages> getMessages();
}
