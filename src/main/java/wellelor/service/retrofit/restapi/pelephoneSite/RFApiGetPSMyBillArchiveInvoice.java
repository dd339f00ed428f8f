/*
 * Retrofit interface for a GET to api/mybill/archiveinvoice, parsed into
 * RFPelephoneSiteResponseMyBillArchive. The equipment invoice and call detail endpoints parse into
 * the same type.
 */
package wellelor.service.retrofit.restapi.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RFApiGetPSMyBillArchiveInvoice {

    @GET("api/mybill/archiveinvoice")
    Call<RFPelephoneSiteResponseMyBillArchive> myBillArchiveInvoice();
}
