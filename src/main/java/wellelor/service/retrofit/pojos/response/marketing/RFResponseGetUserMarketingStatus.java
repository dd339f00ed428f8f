/*
 * Holds the reply to a marketing status request. It carries the base result fields plus three
 * strings: a pop-up ID, a marketing indicator and an email indicator, each mapped from the JSON
 * key of the same name. The constructor hands the result fields to RFResponseBase and stores the
 * three strings through the public setters. JSON keys with no matching field are skipped when
 * parsing.
 */
package wellelor.service.retrofit.pojos.response.marketing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.response.login.RFResponseBase;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseGetUserMarketingStatus   extends RFResponseBase{

    /**
     * The explicit null matches the Java default, so the field stays null when the PopUpID key is
     * absent.
     */
    @JsonProperty("PopUpID")
    private String PopUpID = null;

    @JsonProperty("MarketingInd")
    private String MarketingInd = null;

    @JsonProperty("EmailInd")
    private String EmailInd = null;

    public RFResponseGetUserMarketingStatus(String resultCode, String resultMessage, String resultDescription, String popUpID
    ,String marketingInd,String emailInd) {
        // Arguments reach the superclass as code, description, message, which is not this
        // constructor's own parameter order, so callers pass the message before the description
        // here.
        super(resultCode, resultDescription, resultMessage);
        // Values go through the public setters, which store them with no checks, so null is
        // accepted.
        setPopUpID(popUpID);
        setMarketingInd(marketingInd);
        setEmailInd(emailInd);
    }

    public String getPopUpID() {
        return PopUpID;
    }
    public void setPopUpID(String popUpID) {
        PopUpID = popUpID;
    }
    public void setMarketingInd(String marketingInd) {
        MarketingInd = marketingInd;
    }

    public void setEmailInd(String emailInd) {
        EmailInd = emailInd;
    }

    //for marketing
    public String getMarketingInd() {
        return MarketingInd;
    }
    public String getEmailInd() {
        return EmailInd;
    }


}
