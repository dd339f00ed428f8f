/*
 * Login request body carrying a user token, a register flag and an account password, plus the
 * ApplicationID inherited from RFRequestBase; each field is serialized under its @JsonProperty
 * name.
 */
package wellelor.service.retrofit.pojos.request.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Login web API request POJO class.
 */

public class RFRequestAuth2User extends RFRequestBase {

    /**
     * Values for the Register field; the setter accepts any string, so these values are not
     * enforced.
     */
    public static final String REGISTER_YES = "Y";
    public static final String REGISTER_NO = "N";

    @JsonProperty("UserToken")
    private String UserToken = null;

    @JsonProperty("Register")
    private String Register = null;

    @JsonProperty("AccPassword")
    private String AccPassword = null;

    /**
     * Arguments go in register, token, password order; all three are Strings, so swapped arguments
     * still compile.
     */
    public RFRequestAuth2User(String register, String userToken, String accPassword) {

        setRegister(register);
        setUserToken(userToken);
        setAccPassword(accPassword);
    }

    public String getRegister() {
        return Register;
    }

    public void setRegister(String register) {
        Register = register;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public String getAccPassword() {
        return AccPassword;
    }

    public void setAccPassword(String accPassword) {
        AccPassword = accPassword;
    }
}
