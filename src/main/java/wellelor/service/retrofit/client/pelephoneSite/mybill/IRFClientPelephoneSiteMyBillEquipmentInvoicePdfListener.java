/*
 * Callbacks for the equipment-invoice PDF request: success gets a body with code "0", failed gets
 * a null or rejected body, other gets a setup or transport error.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;

public interface IRFClientPelephoneSiteMyBillEquipmentInvoicePdfListener
{
	void equipmentInvoicePdfSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response);
	
	void equipmentInvoicePdfFailed(RFPelephoneSiteResponseMyBillArciveInvoicePdf response);
	
	void equipmentInvoicePdfFailedOther(Throwable t);
}
