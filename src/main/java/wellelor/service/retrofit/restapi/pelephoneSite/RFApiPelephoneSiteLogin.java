/*
 * Retrofit interface that POSTs an RFRequestPelephoneSiteLogin body to api/auth/login, relative to
 * the base URL, and returns a Call for RFPelephonesiteResponseLogin.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteLogin;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephonesiteResponseLogin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPelephoneSiteLogin {

    @POST("api/auth/login")
    Call<RFPelephonesiteResponseLogin> login(@Body RFRequestPelephoneSiteLogin request);
}
