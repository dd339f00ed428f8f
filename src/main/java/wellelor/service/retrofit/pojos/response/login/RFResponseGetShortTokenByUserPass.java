/*
 * A response carrying a short token and a popup ID on top of the return fields from
 * RFResponseBase.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseGetShortTokenByUserPass extends RFResponseBase {

    /**
     * Read through getToken. There is no setter, so only the constructor or Jackson's field
     * mapping fills it.
     */
    @JsonProperty("ShortToken")
    private String ShortToken;

    @JsonProperty("PopUpID")
    private String PopUpID = null;

    /**
     * PopUpID comes before Token in the argument list, and both are assigned directly rather than
     * through setters.
     */
    public RFResponseGetShortTokenByUserPass(String RetCode, String RetDesc, String RetMsg, String PopUpID, String Token) {
        super(RetCode, RetDesc, RetMsg);
        this.PopUpID = PopUpID;
        this.ShortToken = Token;
    }

    public String getPopUpID() {
        return PopUpID;
    }

    @SuppressWarnings("unused")
    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }

    public String getToken() {
        return ShortToken;
    }

}
