/*
 * Retrofit declaration that POSTs an identity request object to api/wce/establishidentity and
 * hands back the response as an untyped Object.
 */
package wellelor.service.retrofit.ibm;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteIbm;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFPelephoneIbm {

    @POST("api/wce/establishidentity")
    Call<Object> sendIbm(@Body RFRequestPelephoneSiteIbm request);
}
