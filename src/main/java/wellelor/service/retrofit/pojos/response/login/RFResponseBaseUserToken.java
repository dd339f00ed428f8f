/*
 * Adds the user token that several login responses return, on top of the RetCode, RetDesc and
 * RetMsg fields from RFResponseBase. The class is abstract, and the subclasses each add their own
 * PopUpID field.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RFResponseBaseUserToken extends RFResponseBase {

    @JsonProperty("UserToken")
    private String UserToken = null;

    /**
     * The base fields are set first, then the token. A null token is stored as given.
     */
    public RFResponseBaseUserToken(String UserToken, String RetCode, String RetDesc, String RetMsg) {
        super(RetCode, RetDesc, RetMsg);
        setUserToken(UserToken);
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String UserToken) {
        this.UserToken = UserToken;
    }

}
