/*
 * Retrofit interface that POSTs an RFRequestSendOTP body to api/SendOTP and returns a Call for the
 * RFResponseSendOTP reply.
 */
package wellelor.service.retrofit.restapi.login;

import wellelor.service.retrofit.pojos.request.login.RFRequestSendOTP;
import wellelor.service.retrofit.pojos.response.login.RFResponseSendOTP;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiSendOTP {

    @POST("api/SendOTP")
    Call<RFResponseSendOTP> sendOTP(@Body RFRequestSendOTP RFRequestSendOTP);
}
