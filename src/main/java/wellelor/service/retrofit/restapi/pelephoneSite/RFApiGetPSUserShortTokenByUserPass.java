/*
 * Retrofit interface that POSTs an RFRequestGetUserTokenByUserPass body to
 * api/GetShortTokenByUserPassword and returns RFResponseGetShortTokenByUserPass. Both types come
 * from the login packages even though this interface sits among the site endpoints.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByUserPass;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetShortTokenByUserPass;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiGetPSUserShortTokenByUserPass {

    @POST("api/GetShortTokenByUserPassword")
    Call<RFResponseGetShortTokenByUserPass> getShortTokenByUserPass(@Body RFRequestGetUserTokenByUserPass RFRequestGetUserTokenByUserPass);
}
