/*
 * Pairs an image string with a link object. The constructor sets both, and the class declares no
 * accessors for them.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties (ignoreUnknown = true)
public class displayMenuList extends RFPojo {

    @JsonProperty ("image")
    private String image;
    @JsonProperty ("link")
    private link link;

    public displayMenuList(String image, link link) {
        this.image = image;
        this.link = link;
    }
}
