/*
 * Outcomes that RFClientAuth2User reports: success, blocked, not registered, bad account password,
 * application not found, and invalid user token for any other body. FailedOther covers a null
 * body, a transport error or an exception while building the call. auth2User carries request
 * arguments instead of a result.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.pojos.response.login.RFResponseAuth2User;

public interface IRFClientAuth2UserListener {
    void auth2UserSuccess(final RFResponseAuth2User response);
    void auth2User(final String register, final String userToken, final String accPassword);
    void auth2UserFailedInvalidUserToken(final RFResponseAuth2User response);
    void auth2UserFailedOther(final Throwable e);
    void auth2UserFailedNotRegistered(final RFResponseAuth2User response);
    void auth2UserFailedUserIsBlocked(final RFResponseAuth2User response);
    void auth2UserAccPassword(final RFResponseAuth2User response);
    void auth2UserFailedApplicationNotFound(final RFResponseAuth2User response);
}
