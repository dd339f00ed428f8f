/*
 * JSON model for a roaming bottom text with two strings, text and textHtml. It extends RFPojo and
 * has no explicit constructor, so both fields stay null until bound.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RoamingBottomText extends RFPojo {

    @JsonProperty ("text")
    private String text;
    @JsonProperty ("textHtml")
    private String textHtml;

    public String getText() {
        return text;
    }

    public String getTextHtml() {
        return textHtml;
    }
}
