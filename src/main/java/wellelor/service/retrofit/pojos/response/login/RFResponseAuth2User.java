/*
 * Extends RFResponseGetUserTokenByHI with an access token and an RFAppsParams block. The short
 * token has no field of its own here: getShortToken and setShortToken both delegate to AppsParams,
 * so that object must be present before either is called.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RFResponseAuth2User extends RFResponseGetUserTokenByHI {

    /**
     * Same text as RFResponseBase.RETDESC_PCL_NOT_REGISTERED, so either constant matches the same
     * RetDesc value.
     */
    @SuppressWarnings("WeakerAccess")
    public final static String RET_DESC_PCL_NOT_REGISTERED = "PCL_NOT_REGISTERED";
    /**
     * A return code for a registration problem, set beside RETCODE_SUCCESS, which is "0" in the
     * base class.
     */
    @SuppressWarnings("WeakerAccess")
    public final static String RET_CODE_PCL_REGISTRATION_PROBLEM = "1";
    @SuppressWarnings("unused")
    public final static String RET_DESC_USER_IS_BLOCKED = "USER_IS_BLOCKED";


    @JsonProperty("AccessToken")
    private String AccessToken;

    @JsonProperty("AppsParams")
    private RFAppsParams AppsParams;

    /**
     * appsParams must not be null, because the last step reads its short token and writes it back
     * through setShortToken, which dereferences AppsParams. For the same reason setAppsParams has
     * to run before setShortToken.
     */
    public RFResponseAuth2User(String UserToken, String AccessToken, RFAppsParams appsParams, String PopUpID, String RetCode, String RetDesc, String RetMsg) {
        super(UserToken, PopUpID, RetCode, RetDesc, RetMsg);
        setAccessToken(AccessToken);
        setAppsParams(appsParams);
        setShortToken(appsParams.getShortToken());

    }

    public String getAccessToken() {
        return AccessToken;
    }

    @SuppressWarnings("unused")
    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public RFAppsParams getAppsParams() {
        return AppsParams;
    }
    @SuppressWarnings("WeakerAccess")
    public void setAppsParams(RFAppsParams appsParams) {
        this.AppsParams = appsParams;
    }

    // the short token lives in AppsParams
    public String getShortToken() {
        return getAppsParams().getShortToken();
    }

    /**
     * Writes into the RFAppsParams instance this response holds, so AppsParams must be set first.
     */
    public void setShortToken(String ShortToken) {
        this.AppsParams.setShortToken(ShortToken);
    }

}
