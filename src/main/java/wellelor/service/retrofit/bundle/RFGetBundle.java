/*
 * Retrofit endpoint that GETs a bundle at the base address plus a language segment, e.g. base +
 * "en".
 */
package wellelor.service.retrofit.bundle;

import wellelor.service.retrofit.pojos.response.bundle.RFResponseGetBundle;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RFGetBundle {
    @GET("{lang}")
    public Call<RFResponseGetBundle> getBundle(@Path("lang") String lang);
}
