/*
 * Callbacks for a short-token-by-UserPass request: success or failure with the response body, or a
 * Throwable otherwise.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseGetShortTokenByUserPass;

public interface IRFClientPelephoneSiteShortTokenByUserPassListener {
    void shortTokenByUserPassSuccess(final RFResponseGetShortTokenByUserPass response);
    void shortTokenByUserPassFailed(final RFResponseGetShortTokenByUserPass response);
    void shortTokenByUserPassFailedOther(final Throwable e);
}
