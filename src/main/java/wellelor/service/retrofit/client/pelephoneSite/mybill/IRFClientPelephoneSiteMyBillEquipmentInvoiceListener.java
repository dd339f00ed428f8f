/*
 * Callbacks for the equipment-invoice request, reusing the archive response type: success, failure
 * with a possibly null body, or a thrown error.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;

public interface IRFClientPelephoneSiteMyBillEquipmentInvoiceListener
{
	void equipmentInvoiceSuccess(RFPelephoneSiteResponseMyBillArchive archive);
	
	void equipmentInvoiceFailed(RFPelephoneSiteResponseMyBillArchive archive);
	
	void equipmentInvoiceFailedOther(Throwable t);
}
