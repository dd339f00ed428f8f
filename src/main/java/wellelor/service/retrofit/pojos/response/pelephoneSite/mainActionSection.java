/*
 * Holds an image string, a link and a list of items read from JSON, and ignores unknown
 * properties. There are no setters, so only the constructor and the field annotations put values
 * in.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class mainActionSection extends RFPojo {

    @JsonProperty("image")
    private String image;

    @JsonProperty("link")
    private link link;

    @JsonProperty("items")
    private List<items> items;


    /**
     * Stores the given references as they are, so a null list stays null.
     */
    public mainActionSection(String image, link link, List<items> items)
    {
        this.image = image;
        this.link = link;
        this.items = items;
    }

    public String getImage() {
        return image;
    }

    public link getLink() {
        return link;
    }

    public List<items> getItems() {
        return items;
    }
}
