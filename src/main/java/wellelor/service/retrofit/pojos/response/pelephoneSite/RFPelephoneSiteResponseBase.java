package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * Shared errorCode and errorMessage fields for the site responses. Both stay strings; the clients
 * treat the code "0" as success and look other codes up as popup ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RFPelephoneSiteResponseBase extends RFPojo {

    @JsonProperty("errorCode")
    private String errorCode;

    @JsonProperty("errorMessage")
    private String errorMessage;

    public RFPelephoneSiteResponseBase(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
