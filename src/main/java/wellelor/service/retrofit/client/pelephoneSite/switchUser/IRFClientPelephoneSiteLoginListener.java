/*
 * Callback contract for a login outcome: a Throwable for errors, or the parsed login response on
 * success or failure.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephonesiteResponseLogin;

public interface IRFClientPelephoneSiteLoginListener {
    void loginFailedOther(Throwable e);
    void loginSuccess(RFPelephonesiteResponseLogin success);
    void loginFailed(RFPelephonesiteResponseLogin error);

}
