/*
 * A response with a Register value, a Token and a PopUpID alongside the return fields from
 * RFResponseBase.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseSendOTP extends RFResponseBase {

    /**
     * There is no setter, so getToken returns null for objects built through the constructor.
     */
    @JsonProperty("Token")
    private String Token;

    @JsonProperty("Register")
    private String Register;

    @JsonProperty("PopUpID")
    private String PopUpID;


    /**
     * Only Register is set here. Token and PopUpID stay null until Jackson fills them or
     * setPopUpID is called.
     */
    public RFResponseSendOTP(String Register, String RetCode, String RetDesc, String RetMsg) {
        super(RetCode, RetDesc, RetMsg);
        setRegister(Register);
    }

    public String getRegister() {return Register;}

    public void setRegister(String register) {Register = register;}

    public String getPopUpID() {return PopUpID;}

    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }

    public String getToken() {
        return Token;
    }
}
