/*
 * Holds the site's what's-new answer (a title, text, image url and marketing flag) on top of the
 * error code and message kept by the base class; Jackson fills each field from its JSON key and
 * skips keys it does not know.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What's-new popup content. The client counts a response without text as a failure.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseWhatsNew extends RFPelephoneSiteResponseBase {

    @JsonProperty ("title")
    private String title;
    @JsonProperty ("text")
    private String text;
    @JsonProperty ("imageUrl")
    private String imageUrl;
    // A primitive, so a missing key reads as false.
    @JsonProperty ("enableOpenMarketing")
    private boolean enableOpenMarketing;

    public RFPelephoneSiteResponseWhatsNew(String errorCode, String errorMessage) {
        super( errorCode, errorMessage);
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isEnableOpenMarketing() {
        return enableOpenMarketing;
    }
}
