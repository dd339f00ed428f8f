/*
 * Retrofit endpoint that POSTs the request as the body to api/GetTokenByUserPassword, relative to
 * the base URL; the RFClient builders serialize it with Gson.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByUserPass;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByUserPass;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiGetUserTokenByUserPass {

    @POST("api/GetTokenByUserPassword")
    public Call<RFResponseGetUserTokenByUserPass> getUserToken(@Body RFRequestGetUserTokenByUserPass request);
}
