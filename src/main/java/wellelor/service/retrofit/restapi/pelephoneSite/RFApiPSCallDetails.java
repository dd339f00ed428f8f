/*
 * Retrofit interface that POSTs an RFRequestPSCallDetails body to api/mybill/calldetails. The
 * reply is parsed into the same RFPelephoneSiteResponseMyBillArchive type the invoice endpoints
 * use.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSCallDetails;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RFApiPSCallDetails {

    @POST("api/mybill/calldetails")
    Call<RFPelephoneSiteResponseMyBillArchive> callDetails(@Body RFRequestPSCallDetails request);
}
