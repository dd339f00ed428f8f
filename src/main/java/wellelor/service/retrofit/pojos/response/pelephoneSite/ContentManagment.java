/*
 * Describes a content block read from JSON: an image string, a LinkContentManagment link and a
 * list of items entries. Values come only from parsing, as no constructor or setter is declared.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentManagment extends RFPojo {

    @JsonProperty("image")
    private String image;

    @JsonProperty("link")
    private LinkContentManagment link;

    @JsonProperty("items")
    private List<items> items;

    public String getImage() {
        return image;
    }

    public LinkContentManagment getLink() {
        return link;
    }
    /**
     * The fully qualified element type names the same items class used by the field; the list is
     * returned as stored.
     */
    public List<wellelor.service.retrofit.pojos.response.pelephoneSite.items> getItems() {
        return items;
    }
}
