/*
 * Response model wrapping the list of Services entries, alongside the base error code and message.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseMyAppServices  extends RFPelephoneSiteResponseBase {

    @JsonProperty ("services")
    private List<Services> services;

    // The list reference is stored as passed, so a null argument makes getServices return null.
    public RFPelephoneSiteResponseMyAppServices(String errorCode, String errorMessage, List<Services> services) {
        super( errorCode, errorMessage);
        this.services = services;
    }

    public List<Services> getServices() {
        return services;
    }

}
