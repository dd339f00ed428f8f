/*
 * Describes one bill entry read from JSON. It holds label, charge, icon, document and invoice
 * numbers, an HTML icon, a bill date and an HTML URL as strings, plus two flags for strict
 * identification and HTML display. No constructor or setter is declared, so values come only from
 * parsing, and any key left absent keeps its initial value.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyBillItems extends RFPojo {
    @JsonProperty("label")
    private String label = null;

    /**
     * Kept as text exactly as sent; any numeric use of the charge needs parsing by the caller.
     */
    @JsonProperty("charge")
    private String charge = null;

    @JsonProperty("icon")
    private String icon = null;

    @JsonProperty("docNum")
    private String docNum = null;

    @JsonProperty("invNo")
    private String invNo = null;

    @JsonProperty("htmlIcon")
    private String htmlIcon = null;

    /**
     * A primitive, so a missing key leaves it false. The annotation fixes the JSON key as
     * isStrictIdentification.
     */
    @JsonProperty("isStrictIdentification")
    private boolean isStrictIdentification = false;

    @JsonProperty("billDate")
    private String billDate = null;

    /**
     * Also a primitive defaulting to false, read next to htmlUrl, which stays null when its key is
     * absent.
     */
    @JsonProperty("htmlInd")
    private boolean htmlInd = false;

    @JsonProperty("htmlUrl")
    private String htmlUrl = null;

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }
    public String getCharge() {
        return charge;
    }
    public String getIcon() {
        return icon;
    }
    public String getDocNum() {
        return docNum;
    }
    public String getInvNo() {
        return invNo;
    }
    public String getHtmlIcon() {
        return htmlIcon;
    }
    public boolean isStrictIdentification() {
        return isStrictIdentification;
    }

   public String getBillDate() {
        return billDate;
    }

    public boolean isHtmlInd() {
        return htmlInd;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
