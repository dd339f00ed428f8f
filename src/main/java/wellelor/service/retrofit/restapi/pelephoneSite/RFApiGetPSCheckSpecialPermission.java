/*
 * Retrofit interface for a GET to api/auth/checkspecialpermission with no parameters, parsed into
 * RFPelephoneSiteResponseCheckSpecialPermission.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSCheckSpecialPermission {

    @GET("api/auth/checkspecialpermission")
    Call<RFPelephoneSiteResponseCheckSpecialPermission> checkSpecialPermission();
}
