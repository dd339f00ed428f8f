/*
 * Holds one popup entry from a bundle response, made of an ID, its text and a URL, all kept as
 * strings. Jackson maps the JSON keys PopupID, PopupText and PopupUrl onto the fields and skips
 * any unknown keys.
 */
package wellelor.service.retrofit.pojos.response.bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFPopUps extends RFPojo {

    /**
     * RFResponseGetBundle uses this ID as the map key, so two entries with the same ID end up as
     * one entry there.
     */
    @JsonProperty("PopupID")
    private String PopupID;

    @JsonProperty("PopupText")
    private String PopupText;

    @JsonProperty("PopupUrl")
    private String PopupUrl;

    // ctor //
    @SuppressWarnings("unused")
    public RFPopUps(String PopupID, String PopupText, String PopupUrl) {
        // Values are stored exactly as given, and null is accepted for any of them.
        this.PopupID = PopupID;
        this.PopupText = PopupText;
        this.PopupUrl = PopupUrl;
    }
    // getters //
    @SuppressWarnings("unused")
    public String getPopupID() {
        return PopupID;
    }

    @SuppressWarnings("unused")
    public String getPopupText() {
        return PopupText;
    }

    @SuppressWarnings("unused")
    public String getPopupUrl() {
        return PopupUrl;
    }

    // setters //
    @SuppressWarnings("unused")
    public void setPopupID(String PopupID) {
        this.PopupID = PopupID;
    }

    @SuppressWarnings("unused")
    public void setPopupText(String PopupText) {
        this.PopupText = PopupText;
    }

    @SuppressWarnings("unused")
    public void setPopupUrl(String PopupUrl) {this.PopupUrl = PopupUrl;
    }

}
