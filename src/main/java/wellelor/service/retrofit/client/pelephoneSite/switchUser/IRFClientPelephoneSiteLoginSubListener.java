/*
 * Receives the outcome of RFClientPelephoneSiteLoginSub: a Throwable for setup, transport or
 * empty-body errors, or else the parsed response, split by its error code.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;

public interface IRFClientPelephoneSiteLoginSubListener {
    void loginSubFailedOther(Throwable e);
    void loginSubFailed(RFPelephoneSiteResponseCheckSpecialPermission error);
    void loginSubSuccess(RFPelephoneSiteResponseCheckSpecialPermission success);
}
