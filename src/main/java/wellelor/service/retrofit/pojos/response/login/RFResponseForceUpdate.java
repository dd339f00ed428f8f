/*
 * A read-only view of the version check response: whether an update is forced or recommended,
 * where to get it, how often to repeat the prompt and which popup to show. It does not extend
 * RFResponseBase, so it declares its own return fields and has only the implicit no-argument
 * constructor. Jackson fills the annotated fields directly, since there are no setters.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFResponseForceUpdate {

    /**
     * Every value arrives as a string, including the flags and RepeatHours, so callers parse or
     * compare the text themselves.
     */
    @JsonProperty("ForceUpd")
    private String ForceUpd;

    @JsonProperty("RetCode")
    private String RetCode;

    @JsonProperty("UpdateURL")
    private String UpdateURL;

    @JsonProperty("RecommendedUpd")
    private String RecommendedUpd;

    @JsonProperty("RetMsg")
    private String RetMsg;

    @JsonProperty("RepeatHours")
    private String RepeatHours;

    @JsonProperty("PopUpID")
    private String PopUpID;

    @JsonProperty("RetDesc")
    private String RetDesc = null;


    public String getRetCode() {
        return RetCode;
    }

    @SuppressWarnings("unused")
    public String getRetDesc() {return RetDesc;
    }

    public String getForceUpd() {
        return ForceUpd;
    }

    public String getRecommendedUpd() {return RecommendedUpd;
    }

    public String getRetMsg() {
        return RetMsg;
    }

    public String getUpdateURL() {
        return UpdateURL;
    }

    public String getRepeatHours() {
        return RepeatHours;
    }

    public String getPopUpID() {
        return PopUpID;
    }


}
