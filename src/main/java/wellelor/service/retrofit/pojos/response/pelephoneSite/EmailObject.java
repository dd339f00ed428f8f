/*
 * Pairs a title string with a link object, both read from the JSON keys title and link. No
 * constructor or setter is declared, so values come only from parsing.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailObject extends RFPojo {

    @JsonProperty("link")
    private link link = null;

    @JsonProperty("title")
    private String title = null;

    /**
     * @return link
     */
    public link getLink() {
        return link;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }
}
