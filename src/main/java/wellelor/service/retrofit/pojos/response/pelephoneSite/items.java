/*
 * Recursive menu node: each instance carries an image, a link object and a child list of the same
 * type, so a JSON tree of any depth maps onto nested instances. A leaf has a null or empty items
 * list.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties (ignoreUnknown = true)
public class items extends RFPojo {

    @JsonProperty ("image")
    private String image;
    @JsonProperty ("link")
    private link link;
    @JsonProperty ("items")
    private List<items> items;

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
