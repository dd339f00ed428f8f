/*
 * Holds one usage record read from JSON: effective date, the iuAllowed, iuUsed and iuLeft amounts,
 * an allowed percent and units. Every value is kept as a string, so nothing here parses numbers or
 * checks that used plus left matches allowed. Unknown JSON properties are ignored, and values are
 * only read back through getters.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class travelhistory extends RFPojo {

    @JsonProperty("effectiveDate")
    private String effectiveDate;

    @JsonProperty("iuAllowed")
    private String iuAllowed;

    @JsonProperty("iuUsed")
    private String iuUsed;

    @JsonProperty("iuLeft")
    private String iuLeft;

    @JsonProperty("iuAllowedPercent")
    private String iuAllowedPercent;

    @JsonProperty("units")
    private String units;

    /**
     * Takes effectiveDate, iuAllowed, iuUsed, iuLeft, iuAllowedPercent and units in that order.
     * Since all six are Strings, swapped arguments still compile and go unnoticed.
     */
    public travelhistory(String effectiveDate, String iuAllowed, String iuUsed, String iuLeft, String iuAllowedPercent, String units)
    {
        this.effectiveDate = effectiveDate;
        this.iuAllowed = iuAllowed;
        this.iuUsed = iuUsed;
        this.iuLeft = iuLeft;
        this.iuAllowedPercent = iuAllowedPercent;
        this.units = units;
    }


    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getIuAllowed() {
        return iuAllowed;
    }

    public String getIuUsed() {
        return iuUsed;
    }

    public String getIuLeft() {
        return iuLeft;
    }

    public String getIuAlloewdPercent() {
        return iuAllowedPercent;
    }

    public String getUnits() {
        return units;
    }
}
