/*
 * Result of sending an OTP: success or failure with its response, or a Throwable.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseSendOTP;

public interface IRFClientSendOTPListener {
    void sendOTPSuccess(final RFResponseSendOTP response);
    void sendOTPFailed(final RFResponseSendOTP response);
    void sendOTPFailedOther(final Throwable e);
}
