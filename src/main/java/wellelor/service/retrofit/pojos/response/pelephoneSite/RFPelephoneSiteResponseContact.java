/*
 * Response model holding a single code string next to the base error code and message; unknown
 * JSON properties are skipped instead of failing the read.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseContact extends RFPelephoneSiteResponseBase {

    @JsonProperty ("code")
    private String code;

    public RFPelephoneSiteResponseContact(String errorCode, String errorMessage, String code) {
        super( errorCode, errorMessage);
        this.code = code;
    }


    public String getCode() {
        return code;
    }
}
