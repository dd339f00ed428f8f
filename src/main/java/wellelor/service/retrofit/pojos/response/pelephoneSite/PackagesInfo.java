/*
 * Holds one package usage summary as a site response. It keeps a unit type, allowed, used and
 * remaining amounts, a used percentage, a label and a units string, all as text. The constructor
 * passes the result code and message to RFPelephoneSiteResponseBase, then stores each value
 * through its public setter, so any logic added to a setter also runs at construction. Nothing
 * here computes one amount from another or checks that allowed, used and left agree.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PackagesInfo extends RFPelephoneSiteResponseBase {



    @JsonProperty("iuType")
    private String iuType = null;


    /**
     * Held as strings, so a caller must parse them before doing arithmetic. For example, "10"
     * allowed and "4" used give 6 left only after conversion to numbers.
     */
    @JsonProperty("sumIuAllowed")
    private String sumIuAllowed = null;

    @JsonProperty("sumIuUsed")
    private String sumIuUsed =null;

    @JsonProperty("sumIuLeft")
    private String sumIuLeft =null;

    /**
     * Also a string; nothing here derives it from sumIuUsed and sumIuAllowed.
     */
    @JsonProperty("sumIuUsedPercent")
    private String sumIuUsedPercent =null;


    @JsonProperty("label")
    private String label =null;

    @JsonProperty("units")
    private String units =null;

    public PackagesInfo(String resultCode, String resultMessage, String iuType,
            String sumIuAllowed ,String sumIuUsed ,String sumIuLeft ,String sumIuUsedPercent ,String label,String units) {
        super(resultCode, resultMessage);

        // The setters are public, so calling them after construction replaces these values; the
        // object stays mutable.
        setIuType(iuType);

        setSumIuAllowed(sumIuAllowed);
        setSumIuUsed(sumIuUsed);
        setSumIuLeft(sumIuLeft);
        setSumIuUsedPercent(sumIuUsedPercent);
        setLabel(label);
        setUnits(units);
        
    }



    /**
     * @return iuType
     */
    public String getIuType() {
        return iuType;
    }

    /**
     * @return sumIuAllowed
     */
    public String getSumIuAllowed() {
        return sumIuAllowed;
    }

    /**
     * @return sumIuUsed
     */
    public String getSumIuUsed() {
        return sumIuUsed;
    }

    /**
     * @return sumIuLeft
     */
    public String getSumIuLeft() {
        return sumIuLeft;
    }

    /**
     * @return sumIuUsedPercent
     */
    public String getSumIuUsedPercent() {
        return sumIuUsedPercent;
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    public String getUnits() {
        return units;
    }

    /**
     * Each setter replaces its field with no checks, null included.
     */
    public void setUnits(String units) {
        this.units = units;
    }

    public void setIuType(String iuType) {
        this.iuType = iuType;
    }

    public void setSumIuAllowed(String sumIuAllowed) {
        this.sumIuAllowed = sumIuAllowed;
    }

    public void setSumIuUsed(String sumIuUsed) {
        this.sumIuUsed = sumIuUsed;
    }

    public void setSumIuLeft(String sumIuLeft) {
        this.sumIuLeft = sumIuLeft;
    }

    public void setSumIuUsedPercent(String sumIuUsedPercent) {
        this.sumIuUsedPercent = sumIuUsedPercent;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
