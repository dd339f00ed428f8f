/*
 * Receives the outcome of RFClientPelephoneSiteApproveUserSubId: a Throwable for setup, transport
 * or empty-body errors, or else the parsed response, split by its error code.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;

public interface IRFClientPelephoneSiteApprovesUserSubIdListener {
    void approveUserSubIdFailedOther(Throwable e);
    void approveUserSubIdFailed(RFPelephoneSiteResponseCheckSpecialPermission error);
    void approveUserSubIdSuccess(RFPelephoneSiteResponseCheckSpecialPermission success);
}
