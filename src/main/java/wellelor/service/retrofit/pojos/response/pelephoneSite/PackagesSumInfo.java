/*
 * Describes the combined usage of a package, read from JSON or built in code. It holds an allow
 * indicator, a package code name, a unit type, allowed, used and remaining amounts, a used
 * percentage, labels, units and a list of travelhistory entries. It is the element type of the
 * packagesSumInfo list in AbroadPackages. The constructor sets the indicator and code name
 * directly and the usage values through public setters. No code here relates the amounts to each
 * other, so they are kept exactly as given.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PackagesSumInfo extends RFPojo  {


    /**
     * Filled only by parsing; objects built by the constructor have null here, not an empty list.
     */
    @JsonProperty("travelHistory")
    private List<travelhistory> travelHistory = null;

    /**
     * A string indicator rather than a boolean, so callers compare its text; the class fixes no
     * set of allowed values.
     */
    @JsonProperty("allowInd")
    private String allowInd =null;

    @JsonProperty("label")
    private String label =null;

    @JsonProperty("units")
    private String units =null;

    @JsonProperty("leftLabel")
    private String leftLabel =null;
    

    @JsonProperty("packageNameSoc")
    private String packageNameSoc =null;

    @JsonProperty("iuType")
    private String iuType =null;

    @JsonProperty("sumIuLeft")
    private String sumIuLeft =null;

    @JsonProperty("sumIuUsed")
    private String sumIuUsed =  null;

    @JsonProperty("sumIuAllowed")
    private String sumIuAllowed =null;

    @JsonProperty("sumIuUsedPercent")
    private String sumIuUsedPercent =null;



    /**
     * Sets the allow indicator and package name, and the usage values and label through the
     * setters. units, leftLabel and travelHistory are not set here and stay null unless parsed
     * from JSON. With no explicit super call, RFPojo's no-argument constructor runs.
     */
    public PackagesSumInfo(String allowInd , String packageNameSoc
    , String iuType ,String sumIuAllowed , String sumIuUsed, String sumIuLeft, String sumIuUsedPercent ,String label) {

        // These two have no setters, so after construction they change only through parsing.
        this.allowInd = allowInd;
        this.packageNameSoc = packageNameSoc;

        // The usage setters are public, so later calls can overwrite what the constructor stored;
        // any of these values may be null.
        setIuType(iuType);

        setSumIuAllowed(sumIuAllowed);
        setSumIuUsed(sumIuUsed);
        setSumIuLeft(sumIuLeft);
        setSumIuUsedPercent(sumIuUsedPercent);
        setLabel(label);
    }

    /**
     * @return units
     */
    public String getUnits() {
        return units;
    }


    /**
     * @return travelHistory
     */
    public List<travelhistory> getTravelHistory() {
        return travelHistory;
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
     * @return allowInd
     */
    public String getAllowInd() {
        return allowInd;
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return sumIuUsedPercent
     */
    public String getSumIuUsedPercent() {
        return sumIuUsedPercent;
    }

    /**
     * @return packageNameSoc
     */
    public String getPackageNameSoc() {
        return packageNameSoc;
    }

    /**
     * leftLabel has no constructor argument or setter, so it is set only from the JSON key
     * leftLabel.
     */
    public String getLeftLabel() {
        return leftLabel;
    }

    /**
     * Each setter stores its argument unchecked. For example, setSumIuUsedPercent("140") keeps the
     * text "140" with no range check against 0 to 100.
     */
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
