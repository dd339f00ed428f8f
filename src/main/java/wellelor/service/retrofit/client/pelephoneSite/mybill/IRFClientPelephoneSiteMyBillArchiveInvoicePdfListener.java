/*
 * Callbacks for the archive-invoice PDF request: success gets a body with code "0", failed gets a
 * null or rejected body, other a thrown error.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;

public interface IRFClientPelephoneSiteMyBillArchiveInvoicePdfListener
{
	void getPdfSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response);
	
	void getPdfFailed(RFPelephoneSiteResponseMyBillArciveInvoicePdf response);
	
	void getPdfFailedOther(Throwable t);
}
