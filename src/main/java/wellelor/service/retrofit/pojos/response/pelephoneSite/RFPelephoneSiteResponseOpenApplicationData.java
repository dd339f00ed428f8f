/*
 * Response model for application opening data: customer id, subscriber number, full name, an
 * abroad flag, and abroad and local package objects. The constructor fills all of these except
 * localPackages, which stays null unless bound from the localPackages JSON property.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseOpenApplicationData extends RFPelephoneSiteResponseBase {

    @JsonProperty ("abroadPackages")
    private AbroadPackages abroadPackages;

    // A primitive boolean, so a missing isAbroad property reads as false.
    @JsonProperty ("isAbroad")
    private boolean isAbroad;

    // The field shares its name with its lower-case type localPackages. Where an expression is
    // expected, the bare name means this field; where a type is expected, it means the class.
    @JsonProperty ("localPackages")
    private localPackages localPackages;

    @JsonProperty ("fullName")
    private String fullName;

    @JsonProperty ("subscriberNumber")
    private String subscriberNumber;

    @JsonProperty ("customerId")
    private String customerId;

    public RFPelephoneSiteResponseOpenApplicationData(String errorCode, String errorMessage, String customerId,
                                                      String subscriberNumber, String fullName,  boolean isAbroad,
                                                      AbroadPackages abroadPackages) {
        super( errorCode, errorMessage);
        this.customerId = customerId;
        this.subscriberNumber = subscriberNumber;
        this.fullName = fullName;
        this.isAbroad = isAbroad;
        this.abroadPackages = abroadPackages;

    }

    public String getCustomerId() {
        return customerId;
    }

    public String getSubscriberNumber() {
        return subscriberNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public boolean getIsAbroad() {
        return isAbroad;
    }

    public localPackages getLocalPackages() {
        return localPackages;
    }

    public AbroadPackages getAbroadPackages() {
        return abroadPackages;
    }
}
