/*
 * Callbacks for a GetUserTokenByUserPass request: a success response, a failed response, or a
 * Throwable for other errors.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByUserPass;

public interface IRFClientGetUserTokenByUserPassListener {
    void getUserTokenByUserPassSuccess(final RFResponseGetUserTokenByUserPass response);
    void getUserTokenByUserPassFailed(final RFResponseGetUserTokenByUserPass response);
    void getUserTokenByUserPassFailedOther(final Throwable e);
}
