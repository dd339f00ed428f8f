/*
 * Retrofit interface that POSTs an RFRequestPSLoginSub body to api/auth/loginsub. The reply is
 * parsed into the shared RFPelephoneSiteResponseCheckSpecialPermission type.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSLoginSub;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPSLoginSub {

    @POST("api/auth/loginsub")
    Call<RFPelephoneSiteResponseCheckSpecialPermission> loginSub(@Body RFRequestPSLoginSub request);
}
