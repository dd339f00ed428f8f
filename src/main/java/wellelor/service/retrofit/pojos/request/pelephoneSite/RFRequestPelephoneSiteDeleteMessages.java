/*
 * Delete request wrapping a list of read-message entries, each a num and type pair, under the key
 * items; the constructor stores the list reference it is given, so later changes to that list show
 * in the request.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

public class RFRequestPelephoneSiteDeleteMessages extends RFPojo {

    @JsonProperty("items")
    private List<RFRequestPelephoneSiteReadMessage> items;

    public RFRequestPelephoneSiteDeleteMessages(List<RFRequestPelephoneSiteReadMessage> items) {
        this.items = items;
    }

    public List<RFRequestPelephoneSiteReadMessage> getItems() {
        return items;
    }

    public void setItems(List<RFRequestPelephoneSiteReadMessage> items) {
        this.items = items;
    }
}
