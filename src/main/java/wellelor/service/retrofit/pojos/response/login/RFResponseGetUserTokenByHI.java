/*
 * A response holding a user token and a popup ID. RFResponseAuth2User builds on it and passes its
 * own token, popup ID and return fields through this constructor.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseGetUserTokenByHI extends RFResponseBaseUserToken {

    @SuppressWarnings("WeakerAccess")
    @JsonProperty("PopUpID")
    private String PopUpID = null;

    /**
     * The argument order is UserToken, PopUpID, then the three return fields. In
     * RFResponseGetUserTokenByOTP, PopUpID comes last instead.
     */
    public RFResponseGetUserTokenByHI(String UserToken, String PopUpID, String RetCode, String RetDesc, String RetMsg) {
        super(UserToken, RetCode, RetDesc, RetMsg);
        setPopUpID(PopUpID);
    }

    public String getPopUpID() {return PopUpID;}

    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }

}
