/*
 * Retrofit interface for a parameterless GET to api/auth/shorttoken, parsed into
 * RFPelephoneSiteResponseShortToken.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseShortToken;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSShortToken {

    @GET("api/auth/shorttoken")
    Call<RFPelephoneSiteResponseShortToken> getShortToken();
}
