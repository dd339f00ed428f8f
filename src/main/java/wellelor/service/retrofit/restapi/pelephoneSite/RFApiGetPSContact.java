/*
 * Retrofit interface for a parameterless GET to api/contact, parsed into
 * RFPelephoneSiteResponseContact.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseContact;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSContact {

    @GET("api/contact")
    Call<RFPelephoneSiteResponseContact> getContact();
}
