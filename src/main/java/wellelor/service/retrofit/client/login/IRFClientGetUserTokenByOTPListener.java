/*
 * Callbacks for a user token by OTP request: success, a failed response body, or a Throwable.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByOTP;

public interface IRFClientGetUserTokenByOTPListener {
    void getUserTokenByOTPSuccess(final RFResponseGetUserTokenByOTP response);
    void getUserTokenByOTPFailed(final RFResponseGetUserTokenByOTP response);
    void getUserTokenByOTPFailedOther(final Throwable e);
}
