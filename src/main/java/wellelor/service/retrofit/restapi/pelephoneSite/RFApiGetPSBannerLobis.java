/*
 * Calls the same api/banners/{path} endpoint as RFApiGetPSBanner but parses into
 * RFPelephoneSiteResponseBannersLobis, so the chosen interface decides the response shape.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBannersLobis;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RFApiGetPSBannerLobis {

    @GET("api/banners/{path}")
    Call<RFPelephoneSiteResponseBannersLobis> getBanners(@Path("path") String path);
}
