/*
 * Retrofit interface for a parameterless GET to api/mybill, parsed into
 * RFPelpehoneSiteResponseMyBill.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteResponseMyBill;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSMyBill {

    @GET("api/mybill")
    Call<RFPelpehoneSiteResponseMyBill> myBill();
}
