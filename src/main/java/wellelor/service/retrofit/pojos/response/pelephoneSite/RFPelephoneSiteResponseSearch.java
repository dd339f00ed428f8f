/*
 * Response model for search results: a list of ItemsSearch entries and a moreDetailsText string.
 * The constructor passes on only the error code and message, so items and moreDetailsText are null
 * until filled from their JSON properties.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseSearch  extends RFPelephoneSiteResponseBase {

    @JsonProperty ("items")
    private List<ItemsSearch> items;
    @JsonProperty ("moreDetailsText")
    private String moreDetailsText;


    public RFPelephoneSiteResponseSearch(String errorCode, String errorMessage) {
        super( errorCode, errorMessage);
    }

    public List<ItemsSearch> getItems() {
        return items;
    }

    public String getMoreDetailsText() {
        return moreDetailsText;
    }
}
