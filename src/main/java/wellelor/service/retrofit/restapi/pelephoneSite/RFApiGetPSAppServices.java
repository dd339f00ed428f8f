/*
 * Retrofit interface for a GET to api/myappservices with no parameters or headers declared here.
 * The reply is parsed into RFPelephoneSiteResponseMyAppServices.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyAppServices;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * get application services
 */
public interface RFApiGetPSAppServices {

    @GET("api/myappservices")
    Call<RFPelephoneSiteResponseMyAppServices> getMyAppServices();
}
