/*
 * Retrofit interface that POSTs an RFRequestPelephoneSiteSearch body to api/search. Nothing is
 * sent until the returned Call for RFPelephoneSiteResponseSearch is executed or enqueued.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteSearch;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseSearch;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPelephoneSiteSearch {

    @POST("api/search")
    Call<RFPelephoneSiteResponseSearch> search(@Body RFRequestPelephoneSiteSearch request);
}
