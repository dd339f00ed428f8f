/*
 * Pairs a user token with a popup ID on top of the return fields from RFResponseBase.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseGetUserTokenByOTP extends RFResponseBaseUserToken {

    @JsonProperty("PopUpID")
    private String PopUpID;

    /**
     * PopUpID is the last argument here, unlike RFResponseGetUserTokenByHI and
     * RFResponseGetUserTokenByUserPass, where it follows UserToken.
     */
    public RFResponseGetUserTokenByOTP(String UserToken, String RetCode, String RetDesc, String RetMsg, String PopUpID) {
        super(UserToken, RetCode, RetDesc,RetMsg );
        setPopUpID(PopUpID);
    }

    public String getPopUpID() {return PopUpID;}

    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }

}
