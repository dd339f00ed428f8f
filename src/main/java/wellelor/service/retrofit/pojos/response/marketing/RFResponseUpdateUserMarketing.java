/*
 * Holds the reply to a marketing update: the base result fields plus one pop-up ID read from the
 * JSON key PopUpID. Unknown JSON keys are skipped.
 */
package wellelor.service.retrofit.pojos.response.marketing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.response.login.RFResponseBase;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseUpdateUserMarketing extends RFResponseBase {

    @JsonProperty("PopUpID")
    private String PopUpID = null;

    public RFResponseUpdateUserMarketing(String resultCode, String resultMessage, String resultDescription, String popUpID) {
        // As in the status reply, the description is passed to RFResponseBase before the message,
        // in the reverse of this constructor's parameter order.
        super(resultCode, resultDescription, resultMessage);
        setPopUpID(popUpID);
    }

    public String getPopUpID() {
        return PopUpID;
    }
    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }
}
