/*
 * A site response carrying a list of ItemsBannersLobis banner items under the JSON key items, plus
 * the result code and message kept by RFPelephoneSiteResponseBase.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFPelephoneSiteResponseBannersLobis extends RFPelephoneSiteResponseBase {

    @JsonProperty("items")
    private List<ItemsBannersLobis> items = null;

    public RFPelephoneSiteResponseBannersLobis(String resultCode, String resultMessage, List<ItemsBannersLobis> items) {
        super(resultCode, resultMessage);
        // The list is stored by reference, so getItems returns the caller's own list, null
        // included.
        this.items = items;

    }
    public List<ItemsBannersLobis> getItems() {
        return items;
    }

}
