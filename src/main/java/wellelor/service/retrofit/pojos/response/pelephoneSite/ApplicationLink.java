/*
 * Carries one link entry as a site response: a type, a target string and display text. It sits on
 * top of the result code and message kept by RFPelephoneSiteResponseBase.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationLink extends RFPelephoneSiteResponseBase {
    @JsonProperty("type")
    private String type = null;

    @JsonProperty("link")
    private String link = null;

    /**
     * Unlike the other two fields it has no explicit initialiser, but as an object field it still
     * starts null.
     */
    @JsonProperty("text")
    private String text;

    public ApplicationLink(String resultCode, String resultMessage,String type,String link,String text) {
        super(resultCode, resultMessage);
        this.type = type;
        this.link = link;
        this.text = text;

    }
    public String getType() {
        return type;
    }
    public String getLink() {
        return link;
    }
    public String getText() {
        return text;
    }

}
