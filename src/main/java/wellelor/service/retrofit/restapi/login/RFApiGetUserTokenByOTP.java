/*
 * Retrofit interface that POSTs an RFRequestGetUserTokenByOTP body to api/GetTokenByOTP and yields
 * an RFResponseGetUserTokenByOTP when the Call runs.
 */
package wellelor.service.retrofit.restapi.login;

import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByOTP;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByOTP;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiGetUserTokenByOTP {

    @POST("api/GetTokenByOTP")
    Call<RFResponseGetUserTokenByOTP> getUserToken(@Body RFRequestGetUserTokenByOTP request);
}
