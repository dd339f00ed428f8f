/*
 * Search request carrying one text string under the key text; it is set only by the constructor
 * and has no getter.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * Search POJO class.
 */
public class RFRequestPelephoneSiteSearch extends RFPojo {

    @JsonProperty("text")
    private String text;

    public RFRequestPelephoneSiteSearch(String text) {
        this.text = text;
    }
}
