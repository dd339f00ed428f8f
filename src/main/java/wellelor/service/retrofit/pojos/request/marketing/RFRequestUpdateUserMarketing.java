/*
 * Body for the POST to api/UpdateUserMarketing: an access token, a marketing indicator and an
 * email, each a String serialized under its capitalized key along with the inherited
 * ApplicationID.
 */
package wellelor.service.retrofit.pojos.request.marketing;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.request.login.RFRequestBase;

/**
 * UpdateUserMarketing POJO class.
 */


public class RFRequestUpdateUserMarketing extends RFRequestBase {
    @JsonProperty("AccessToken")
    private String AccessToken = null;

    @JsonProperty("MarketingInd")
    private String MarketingInd = null;

    @JsonProperty("Email")
    private String Email = null;

    /**
     * Parameters come in token, indicator, email order while the setters run token, email,
     * indicator; each setter touches only its own field, so that order has no effect.
     */
    public RFRequestUpdateUserMarketing(String accessToken, String marketingInd, String email) {
        setAccessToken(accessToken);
        setEmail(email);
        setMarketingInd(marketingInd);
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setMarketingInd(String marketingInd) {
        MarketingInd = marketingInd;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public String getMarketingInd() {
        return MarketingInd;
    }

    public String getEmail() {
        return Email;
    }
}
