/*
 * Callbacks for the my-bill request: success, failure with a possibly null body, or a thrown error
 * from setup or transport.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteResponseMyBill;

public interface IRFClientPelephoneSiteMyBillListener
{
	void myBillSuccess(RFPelpehoneSiteResponseMyBill myBillResponse);

	void myBillFailed(RFPelpehoneSiteResponseMyBill myBillResponse);

	void myBillFailedOther(Throwable t);
}
