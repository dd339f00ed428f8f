/*
 * Token-by-OTP request that extends the send-OTP request, so its body holds the inherited MDN and
 * ApplicationID plus Register and OTP.
 */
package wellelor.service.retrofit.pojos.request.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * GetUserTokenByOTP POJO class.
 */

public class RFRequestGetUserTokenByOTP extends RFRequestSendOTP {

    @JsonProperty("Register")
    private String Register;

    @JsonProperty("OTP")
    private String OTP;

    /**
     * Java requires super(mdn) to run first, so MDN is set before Register and OTP are assigned.
     */
    public RFRequestGetUserTokenByOTP(String mdn, String register, String otp) {
        super(mdn);

        setRegister(register);
        setOTP(otp);
    }

    public String getRegister() {
        return Register;
    }

    public void setRegister(String register) {
        Register = register;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }
}
