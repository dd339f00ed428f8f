/*
 * Callbacks for the call-details PDF request, reusing the invoice PDF response type: success,
 * failure with a possibly null body, or a thrown error.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;

public interface IRFClientPelephoneSiteMyBillCallDetailsPdfListener
{
	void callDetailsPdfSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response);
	
	void callDetailsPdfFailed(RFPelephoneSiteResponseMyBillArciveInvoicePdf response);
	
	void callDetailsPdfFailedOther(Throwable t);
}
