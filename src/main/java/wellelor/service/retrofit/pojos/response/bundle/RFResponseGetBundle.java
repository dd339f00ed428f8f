/*
 * Models the bundle response as a return code, a description and a list of popups. The list is
 * stored as delivered. Callers read it back through getPopUps as a map keyed by popup ID, which is
 * rebuilt on each call, so lookups go by ID rather than by position.
 */
package wellelor.service.retrofit.pojos.response.bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseGetBundle extends RFPojo {

    @JsonProperty("RetCode")
    private String RetCode;

    @JsonProperty("RetDesc")
    private String RetDesc;

    /**
     * The order of this list is lost once getPopUps copies it into a HashMap.
     */
    @JsonProperty("PopUps")
    private List<RFPopUps> PopUps;

    // ctor //
    public RFResponseGetBundle(String RetCode, String RetDesc, List<RFPopUps> PopUps) {
        this.RetCode = RetCode;
        this.RetDesc = RetDesc;
        this.PopUps = PopUps;
    }

    // getters //
    @SuppressWarnings("unused")
    public String getRetCode() {
        return RetCode;
    }

    @SuppressWarnings("unused")
    public String getRetDesc() {
        return RetDesc;
    }

    // popups keyed by their PopupID
    @SuppressWarnings("unused")
    public Map<String, RFPopUps> getPopUps() {
        // A new map is built on every call, so changes to it do not reach the stored list. PopUps
        // must be non-null, because the loop reads it directly. When IDs repeat, the later item
        // wins: IDs A, B, A give a two-entry map that holds the second A.
        Map<String,RFPopUps> popups = new HashMap<>();
        for (RFPopUps item : this.PopUps) {
            popups.put(item.getPopupID(), item);
        }
        return popups;
    }

    // setters //
    @SuppressWarnings("unused")
    public void setRetCode(String RetCode) {
        this.RetCode = RetCode;
    }

    @SuppressWarnings("unused")
    public void setRetDesc(String RetDesc) {
        this.RetDesc = RetDesc;
    }

    @SuppressWarnings("unused")
    public void setPopUps(List<RFPopUps> PopUps) { this.PopUps = PopUps;
    }

}
