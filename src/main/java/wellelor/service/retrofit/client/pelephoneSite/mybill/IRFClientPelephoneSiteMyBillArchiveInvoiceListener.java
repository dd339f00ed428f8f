/*
 * Callbacks for the archive-invoice request: success gets the checked body, failed a rejected body
 * that may be null, other any thrown error.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;

public interface IRFClientPelephoneSiteMyBillArchiveInvoiceListener
{
	void myBillArchiveInvoiceSuccess(RFPelephoneSiteResponseMyBillArchive archive);
	
	void myBillArchiveInvoiceFailed(RFPelephoneSiteResponseMyBillArchive archive);
	
	void myBillArchiveInvoiceFailedOther(Throwable t);
}
