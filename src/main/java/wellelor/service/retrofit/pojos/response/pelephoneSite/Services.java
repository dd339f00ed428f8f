/*
 * Model of one service entry: name, sort value, image, alias, params, an active flag, a
 * description, and two ApplicationLink objects for the application and for registration. It
 * extends the site response base, so each entry also carries its own error code and message. The
 * constructor sets every field.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class Services extends RFPelephoneSiteResponseBase {

    @JsonProperty ("name")
    private String name;
    // A primitive int, so a missing sort property gives 0; this class itself does no ordering.
    @JsonProperty ("sort")
    private int sort;
    @JsonProperty ("image")
    private String image;
    @JsonProperty ("alias")
    private String alias;
    @JsonProperty ("params")
    private Params params;
    @JsonProperty ("isActive")
    private boolean isActive;
    @JsonProperty ("applicationLink")
    private ApplicationLink applicationLink;
    @JsonProperty ("description")
    private String description;
    // Uses the same ApplicationLink type as applicationLink, so the two links share one shape and
    // differ only in which field holds them.
    @JsonProperty ("registrationLink")
    private ApplicationLink registrationLink;

    public Services(String errorCode, String errorMessage, String name, int sort, String image, String alias,
                    Params params, boolean isActive, ApplicationLink applicationLink, String description,
                    ApplicationLink registrationLink) {
        super( errorCode, errorMessage);
        this.name = name;
        this.sort = sort;
        this.image = image;
        this.alias = alias;
        this.params = params;
        this.isActive = isActive;
        this.applicationLink = applicationLink;
        this.description = description;
        this.registrationLink = registrationLink;
    }


    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getImage() {
        return image;
    }

    public String getAlias() {
        return alias;
    }

    public Params getParams() {
        return params;
    }

    public boolean isActive() {
        return isActive;
    }

    public ApplicationLink getApplicationLink() {
        return applicationLink;
    }

    public String getDescription() {
        return description;
    }

    public ApplicationLink getRegistrationLink() {
        return registrationLink;
    }
}
