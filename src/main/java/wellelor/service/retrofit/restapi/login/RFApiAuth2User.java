/*
 * Retrofit interface that POSTs an RFRequestAuth2User as the body to api/Auth2User, resolved
 * against the base URL, and returns a Call for RFResponseAuth2User.
 */
package wellelor.service.retrofit.restapi.login;

import wellelor.service.retrofit.pojos.request.login.RFRequestAuth2User;
import wellelor.service.retrofit.pojos.response.login.RFResponseAuth2User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiAuth2User {

    @POST("api/Auth2User")
    Call<RFResponseAuth2User> getUserToken(@Body RFRequestAuth2User RFRequestAuth2User);
}
