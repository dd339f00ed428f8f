/*
 * Response model for a short-token reply: one token string beside the base error fields. The
 * constructor leaves token null, so it holds a value only after JSON binding.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseShortToken  extends RFPelephoneSiteResponseBase {

    @JsonProperty ("token")
    private String token;

    public RFPelephoneSiteResponseShortToken(String errorCode, String errorMessage) {
        super( errorCode, errorMessage);
    }

    public String getToken() {
        return token;
    }

}
