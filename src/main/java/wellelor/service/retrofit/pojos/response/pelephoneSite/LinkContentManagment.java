/*
 * Describes a link with a type, a target string, display text and a chat flag. It is the link type
 * used by ContentManagment.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkContentManagment extends RFPojo {
    @JsonProperty("type")
    private String type = null;

    @JsonProperty("link")
    private String link = null;

    @JsonProperty("text")
    private String text = null;

    /**
     * A Boolean object rather than a primitive, so it stays null when the JSON has no isChat key;
     * neither constructor sets it.
     */
    @JsonProperty("isChat")
    private Boolean isChat;

    public LinkContentManagment(String type, String link, String text) {
        this.type = type;
        this.link = link;
        this.text = text;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public LinkContentManagment() {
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

    /**
     * May return null; unboxing the result into a boolean without a null check throws
     * NullPointerException.
     */
    public Boolean getChat() {
        return isChat;
    }
}
