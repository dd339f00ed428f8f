/*
 * Wraps the list of BillDetailsGroup entries from the groups JSON property. The list is stored and
 * returned as the same reference, with no copy.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties (ignoreUnknown = true)
public class SubDetails  extends RFPojo {

    @JsonProperty ("groups")
    private List<BillDetailsGroup> groups;

    public SubDetails(List<BillDetailsGroup> groups) {
        this.groups = groups;
    }

    public List<BillDetailsGroup> getGroups() {
        return groups;
    }
}
