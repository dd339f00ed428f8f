/*
 * Model of a link with type, link and text strings; items and displayMenuList use it for their
 * link field.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties (ignoreUnknown = true)
public class link  extends RFPojo {

    @JsonProperty ("type")
    private String type;
    // The field has the same name as its class; inside the class, link used as an expression means
    // this String.
    @JsonProperty ("link")
    private String link;
    @JsonProperty ("text")
    private String text;

    public link(String type, String link, String text) {
        this.type = type;
        this.link = link;
        this.text = text;
    }

    // The no-argument form leaves type, link and text all null.
    public link() {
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
