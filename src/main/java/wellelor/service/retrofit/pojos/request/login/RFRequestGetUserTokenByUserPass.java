/*
 * Username and password token request; the phone given to the constructor is serialized as USER
 * and the password as PASSWORD, next to the inherited ApplicationID.
 */
package wellelor.service.retrofit.pojos.request.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * GetUserTokenByUserPass POJO class.
 */

public class RFRequestGetUserTokenByUserPass extends RFRequestBase {

    @JsonProperty("USER")
    private String USER;

    @JsonProperty("PASSWORD")
    private String PASSWORD;

    public RFRequestGetUserTokenByUserPass(String phone, String pass) {

        setPhone(phone);
        setPass(pass);
    }

    public String getPass() {
        return PASSWORD;
    }

    public void setPass(String pass) {
        PASSWORD = pass;
    }

    /**
     * getPhone and setPhone read and write the USER field.
     */
    public String getPhone() {
        return USER;
    }

    public void setPhone(String phone) {
        USER = phone;
    }
}
