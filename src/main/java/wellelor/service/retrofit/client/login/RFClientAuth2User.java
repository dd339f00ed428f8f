/*
 * Sends register, user token and account password to the login host over https with the SessionID
 * header, then maps the reply to exactly one listener callback. onResponse tests in a fixed order:
 * null body, application not found, retCode "0", blocked, not registered, bad account password.
 * Anything left over is an invalid user token. Exceptions while building the call and transport
 * failures both go to auth2UserFailedOther.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestAuth2User;
import wellelor.service.retrofit.pojos.response.login.RFResponseAuth2User;
import wellelor.service.retrofit.restapi.login.RFApiAuth2User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientAuth2User extends RFClient implements Callback<RFResponseAuth2User> {

    private IRFClientAuth2UserListener mClientAuth2UserListener = null;
    public static final String REGISTER_YES = "Y";
    public static final String REGISTER_NO = "N";

    public RFClientAuth2User(IRFClientAuth2UserListener mClientAuth2UserListener) {
        this.mClientAuth2UserListener = mClientAuth2UserListener;
    }

    @Override
    public void onResponse(Call<RFResponseAuth2User> call, Response<RFResponseAuth2User> response) {

        if (isEmptyResponse(response.body()))
        {
            mClientAuth2UserListener.auth2UserFailedOther(new Throwable("RESPONSE = NULL!!!"));
        }
        else if (isAppNotFound(response.body()))
        {
            // Tested before success because it can match on retCode or on retDesc.
            mClientAuth2UserListener.auth2UserFailedApplicationNotFound(response.body());
        }
        else if (isRetCodeSuccess(response.body()))
        {
            mClientAuth2UserListener.auth2UserSuccess(response.body());
        }
        else if (isUserIsBlocked(response.body()))
        {
            // Only reached for a non-"0" retCode, so retCode "0" with retDesc USER_IS_BLOCKED
            // still counts as success.
            mClientAuth2UserListener.auth2UserFailedUserIsBlocked(response.body());
        }
        else if (isUserNotRegistered(response.body()))
        {
            mClientAuth2UserListener.auth2UserFailedNotRegistered(response.body());
        } else if (isAccPassword(response.body())) {
            mClientAuth2UserListener.auth2UserAccPassword(response.body());
        } else {
            // Any remaining body, e.g. retCode "7" with an unknown retDesc, is reported as an
            // invalid user token.
            mClientAuth2UserListener.auth2UserFailedInvalidUserToken(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFResponseAuth2User> call, Throwable t) {
        mClientAuth2UserListener.auth2UserFailedOther(t);
    }

    /**
     * Blocked and not registered are recognised only from retDesc, ignoring case.
     */
    private boolean isUserIsBlocked(RFResponseAuth2User body) {
        return body.getRetDesc() != null && body.getRetDesc().equalsIgnoreCase("USER_IS_BLOCKED");
    }

    private boolean isUserNotRegistered(RFResponseAuth2User body) {
        return body.getRetDesc() != null && body.getRetDesc().equalsIgnoreCase("PCL_NOT_REGISTERED");
    }

    private boolean isAppNotFound(RFResponseAuth2User body) {

        boolean ret = false;
        // && binds tighter than ||, so a match on either retCode or retDesc, ignoring case, is
        // enough; each side tests for null first.
        if (body.getRetCode() != null && body.getRetCode().equalsIgnoreCase("Application not found!")
                || body.getRetDesc() != null && body.getRetDesc().equalsIgnoreCase("Application not found!")) {
            ret = true;
        }
        return ret;
    }

    private boolean isAccPassword(RFResponseAuth2User body) {
        boolean ret = false;
        // Same either-field, case-insensitive test as isAppNotFound, here for badAccPassword.
        if (body.getRetCode() != null && body.getRetCode().equalsIgnoreCase("badAccPassword") || body.getRetDesc() != null && body.getRetDesc().equalsIgnoreCase("badAccPassword")) {
            ret = true;
        }
        return ret;
    }

    public void auth2User(String register, String userToken, String accPassword)
    {
        try {
            // A new Retrofit is built for each call; the SessionID header is read when the request
            // is sent.
            RFApiAuth2User getAuth2UserClient = buildRetrofitWithLoginHeader(UrlType.https, UrlName.login).create(RFApiAuth2User.class);

            Call<RFResponseAuth2User> call = getAuth2UserClient.getUserToken(new RFRequestAuth2User(register, userToken, accPassword));

            if (call == null)
            {
                call.cancel();
            } else {
                call.enqueue(this);
            }

        } catch (Exception e) {
            mClientAuth2UserListener.auth2UserFailedOther(e);
        }
    }
}
