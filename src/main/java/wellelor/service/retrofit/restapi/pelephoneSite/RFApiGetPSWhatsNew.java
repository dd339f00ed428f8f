/*
 * Retrofit interface for a parameterless GET to api/whatsnew, parsed into
 * RFPelephoneSiteResponseWhatsNew.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseWhatsNew;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSWhatsNew {

    @GET("api/whatsnew")
    Call<RFPelephoneSiteResponseWhatsNew> getWhatsNew();
}
