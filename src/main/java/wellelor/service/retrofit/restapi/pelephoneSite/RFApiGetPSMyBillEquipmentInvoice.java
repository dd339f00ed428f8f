/*
 * Retrofit interface for a GET to api/mybill/equipmentinvoice, whose reply reuses the
 * RFPelephoneSiteResponseMyBillArchive type of the archive invoice endpoint.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSMyBillEquipmentInvoice {

    @GET("api/mybill/equipmentinvoice")
    Call<RFPelephoneSiteResponseMyBillArchive> myBillEquipmentInvoice();
}
