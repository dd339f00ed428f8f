/*
 * A site response that carries one button's image string and link object, next to the result code
 * and message held by RFPelephoneSiteResponseBase.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyBillMainButtons extends RFPelephoneSiteResponseBase {

    @JsonProperty("image")
    private String image = null;

    @JsonProperty("link")
    private link link = null;

    /**
     * Result fields go to the superclass first, then the image and link are stored as passed.
     */
    public MyBillMainButtons(String resultCode, String resultMessage,  String image,link link) {
        super(resultCode, resultMessage);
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
