/*
 * Callbacks for the call-details request, reusing the archive response type: success, failure with
 * a possibly null body, or a thrown error.
 */
package wellelor.service.retrofit.client.pelephoneSite.mybill;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;

public interface IRFClientPelephoneSiteMyBillCallDetailsListener
{
	void callDetailsSuccess(RFPelephoneSiteResponseMyBillArchive response);

	void callDetailsFailed(RFPelephoneSiteResponseMyBillArchive response);

	void callDetailsFailedOther(Throwable t);
}
