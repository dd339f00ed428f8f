/*
 * One icon entry from JSON: an image string and a link object. It is the element type of the
 * general, banner, link and action lists in RFPelephoneSiteResponseBanners.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IconsList extends RFPojo {

    @JsonProperty("image")
    private String image;

    @JsonProperty("link")
    private link link;

    public String getImage() {
        return image;
    }

    public link getLink() {
        return link;
    }
}
