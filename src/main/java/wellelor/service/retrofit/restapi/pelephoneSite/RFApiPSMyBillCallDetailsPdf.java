/*
 * Retrofit interface that POSTs to api/mybill/calldetails/{pdf}, filling the pdf segment from the
 * first argument and sending an RFRequestPSCallDetails as the body. It is the same body type the
 * plain call detail endpoint takes, and the reply uses the shared invoice PDF response type.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSCallDetails;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RFApiPSMyBillCallDetailsPdf {

    @POST("api/mybill/calldetails/{pdf}")
    Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> getCallDetailsPdf(@Path("pdf") String pdf, @Body RFRequestPSCallDetails request);
}
