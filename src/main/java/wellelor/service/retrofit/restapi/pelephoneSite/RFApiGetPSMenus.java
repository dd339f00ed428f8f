/*
 * Retrofit interface for a GET to the fixed path api/menus/main, parsed into RFPelpehoneSiteMenus.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteMenus;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSMenus {

    @GET("api/menus/main")
    Call<RFPelpehoneSiteMenus> getMenus();
}
