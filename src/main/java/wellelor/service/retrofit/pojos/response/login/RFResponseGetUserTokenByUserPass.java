/*
 * A user-token response that holds a popup ID and has the same constructor argument order as
 * RFResponseGetUserTokenByHI.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseGetUserTokenByUserPass extends RFResponseBaseUserToken {

    @JsonProperty("PopUpID")
    private String PopUpID = null;

    /**
     * PopUpID is set after the base constructor has stored the token and the return fields, and a
     * null value is kept as given.
     */
    public RFResponseGetUserTokenByUserPass(String UserToken, String PopUpID, String RetCode, String RetDesc, String RetMsg) {
        super(UserToken, RetCode, RetDesc, RetMsg);
        setPopUpID(PopUpID);
    }

    public String getPopUpID() {return PopUpID;}

    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }

}
