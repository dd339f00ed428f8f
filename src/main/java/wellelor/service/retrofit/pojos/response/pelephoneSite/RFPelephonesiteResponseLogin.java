package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Site login result: the site token, the signed-in phone and the subscriber type. Each is null
 * when the JSON does not carry it.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephonesiteResponseLogin extends RFPelephoneSiteResponseBase {

    @JsonProperty ("token")
    private String token;
    @JsonProperty ("phone")
    private String phone;
    @JsonProperty ("subType")
    private String subType;

    public RFPelephonesiteResponseLogin(String errorCode, String errorMessage) {
        super( errorCode, errorMessage);
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubType() {
        return subType;
    }
}
