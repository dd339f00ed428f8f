/*
 * Retrofit interface for a GET to api/mybill/archiveinvoice/{pdf}. The pdf argument is URL-encoded
 * into the last segment and the reply is parsed into
 * RFPelephoneSiteResponseMyBillArciveInvoicePdf.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RFApiPSMyBillArchiveInvoicePdf {

    @GET("api/mybill/archiveinvoice/{pdf}")
    Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> getPdf(@Path("pdf") String pdf);
}
