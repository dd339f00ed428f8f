/*
 * Retrofit interface that POSTs an RFRequestGetUserTokenByHI body to api/GetUserTokenByHI. No
 * request is sent until the returned Call is executed or enqueued.
 */
package wellelor.service.retrofit.restapi.login;

import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByHI;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByHI;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiGetUserTokenByByHI {

    @POST("api/GetUserTokenByHI")
    Call<RFResponseGetUserTokenByHI> getUserToken(@Body RFRequestGetUserTokenByHI RFRequestGetUserTokenByHI);
}
