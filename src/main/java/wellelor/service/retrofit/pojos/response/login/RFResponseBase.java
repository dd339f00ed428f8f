/*
 * Abstract root of the login responses that extend it, holding the RetCode, RetDesc and RetMsg
 * fields they share. The constants are known values that callers compare these fields against,
 * such as RETCODE_SUCCESS for a return code of "0". All comparisons are on strings, so numeric
 * codes arrive and stay as text. Unknown JSON keys are ignored.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class RFResponseBase extends RFPojo {

    /**
     * These are RetDesc values, not codes, so compare them with getRetDesc rather than getRetCode.
     */
    @SuppressWarnings("WeakerAccess")
    public final static String RETDESC_PCL_NOT_REGISTERED = "PCL_NOT_REGISTERED";
    @SuppressWarnings("WeakerAccess")
    public final static String RETDESC_USER_USER_IS_BLOCKED = "USER_IS_BLOCKED";
    /**
     * Unlike the other RetDesc constants, this one is a readable sentence, so a match needs the
     * exact text, including the exclamation mark.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String RETDESC_APPLICATION_NOT_FOUND= "Application not found!";
    @SuppressWarnings("WeakerAccess")
    public static final String RETDESC_ACC_PASSWORD= "badAccPassword";
    @SuppressWarnings("WeakerAccess")
    public final static String RETCODE_SUCCESS = "0";

    @JsonProperty("RetCode")
    private String RetCode;

    @JsonProperty("RetDesc")
    private String RetDesc;

    @JsonProperty("RetMsg")
    private String RetMsg;


    /**
     * Values go through the setters, so a subclass that overrides one of them sees the call during
     * construction, before its own fields are set.
     */
    public RFResponseBase(String RetCode, String RetDesc, String RetMsg) {
        setRetCode(RetCode);
        setRetDesc(RetDesc);
        setRetMsg(RetMsg);
    }

    public String getRetCode() {
        return RetCode;
    }

    public void setRetCode(String RetCode) {
        this.RetCode = RetCode;
    }

    public String getRetDesc() {
        return RetDesc;
    }

    @SuppressWarnings("WeakerAccess")
    public void setRetDesc(String RetDesc) {
        this.RetDesc = RetDesc;
    }

    public String getRetMsg() {
        return RetMsg;
    }

    @SuppressWarnings("WeakerAccess")
    public void setRetMsg(String RetMsg) {this.RetMsg = RetMsg;
    }

}
