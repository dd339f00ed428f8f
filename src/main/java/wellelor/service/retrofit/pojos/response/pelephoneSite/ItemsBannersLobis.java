/*
 * One banner item with an image string and a link object. It is the element type of the list held
 * by RFPelephoneSiteResponseBannersLobis.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemsBannersLobis extends RFPojo {
    @JsonProperty("image")
    private String image;

    @JsonProperty("link")
    private link link;

    /**
     * Both values are stored as passed, null included.
     */
    public ItemsBannersLobis(String image, link link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public link getLink() {
        return link;
    }
}
