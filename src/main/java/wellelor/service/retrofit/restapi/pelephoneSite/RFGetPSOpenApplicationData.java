/*
 * Retrofit interface for a parameterless GET to api/packages/current, parsed into
 * RFPelephoneSiteResponseOpenApplicationData.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseOpenApplicationData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFGetPSOpenApplicationData {

    @GET("api/packages/current")
    Call<RFPelephoneSiteResponseOpenApplicationData> openApplicationData();
}
