/*
 * Request naming the phone number (MDN) an OTP goes to; getPhone returns that MDN, and the OTP
 * token request inherits it.
 */
package wellelor.service.retrofit.pojos.request.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * SendOTP POJO class.
 */

public class RFRequestSendOTP extends RFRequestBase {

    @JsonProperty("MDN")
    private String MDN;

    public RFRequestSendOTP(String mdn) {
        setMdn(mdn);
    }

    public String getPhone() {
        return MDN;
    }

    public void setMdn(String mdn) {
        this.MDN = mdn;
    }
}
