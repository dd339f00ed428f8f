/*
 * Response model for a special-permission check: a token and a short token beside the base error
 * code and message, with unknown JSON properties skipped instead of failing the read.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseCheckSpecialPermission  extends RFPelephoneSiteResponseBase {
    @JsonProperty ("token")
    private String token;
    @JsonProperty ("shortToken")
    private String shortToken;

    // shortToken is not set here, so it stays null unless its JSON property supplies it.
    public RFPelephoneSiteResponseCheckSpecialPermission(String errorCode, String errorMessage,String token) {
        super( errorCode, errorMessage);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getShortToken() {
        return shortToken;
    }
}
