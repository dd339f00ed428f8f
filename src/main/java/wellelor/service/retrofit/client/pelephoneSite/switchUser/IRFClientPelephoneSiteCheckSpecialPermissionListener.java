/*
 * Receives the outcome of RFClientPelephoneSiteCheckSpecialPermission: a Throwable for setup,
 * transport or empty-body errors, or else the parsed response.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;

public interface IRFClientPelephoneSiteCheckSpecialPermissionListener {
    void checkSpecialPermissionFailedOther(Throwable e);
    /**
     * Called when the response token is null.
     */
    void checkSpecialPermissionNotRecognize(RFPelephoneSiteResponseCheckSpecialPermission permission);
    /**
     * Called when the response token is non-null.
     */
    void checkSpecialPermissionRecognize(RFPelephoneSiteResponseCheckSpecialPermission permission);
}
