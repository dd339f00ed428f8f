/*
 * Response model for one roaming package: a package name and a validUntil value beside the base
 * error code and message.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RoamingPackagesInfo extends RFPelephoneSiteResponseBase {

    @JsonProperty ("packageName")
    private String packageName;
    // Kept as a plain string; no date parsing or validity check happens in this class.
    @JsonProperty ("validUntil")
    private String validUntil;



    public RoamingPackagesInfo(String errorCode, String errorMessage, String packageName, String validUntil) {
        super( errorCode, errorMessage);
        this.packageName = packageName;
        this.validUntil = validUntil;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getValidUntil() {
        return validUntil;
    }
}
