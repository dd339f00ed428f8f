/*
 * Retrofit interface for a GET to api/banners/{path}. Retrofit URL-encodes the path argument into
 * that single segment, slashes included.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBanners;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RFApiGetPSBanner {

    @GET("api/banners/{path}")
    Call<RFPelephoneSiteResponseBanners> getBanners(@Path("path") String path);
}
