/*
 * Retrofit interface for a GET to api/mybill/equipmentinvoice/{pdf}. The pdf argument is
 * URL-encoded into that segment and the reply is parsed into
 * RFPelephoneSiteResponseMyBillArciveInvoicePdf.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RFApiPSMyBillEquipmentInvoicePdf {

    @GET("api/mybill/equipmentinvoice/{pdf}")
    Call<RFPelephoneSiteResponseMyBillArciveInvoicePdf> getEquipmentPdf(@Path("pdf") String pdf);
}
