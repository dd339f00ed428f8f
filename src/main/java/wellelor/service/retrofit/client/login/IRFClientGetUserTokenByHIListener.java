/*
 * Outcome of the HI token request: a body with retCode "0", any other body, or a null body,
 * exception or transport error.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByHI;

public interface IRFClientGetUserTokenByHIListener {
    void getUserTokenByHISuccess(final RFResponseGetUserTokenByHI response);
    void getUserTokenByHIFailed(final RFResponseGetUserTokenByHI response);
    void getUserTokenByHIFailedOther(final Throwable e);
}
