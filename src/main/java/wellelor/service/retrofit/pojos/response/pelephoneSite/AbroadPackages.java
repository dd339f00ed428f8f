/*
 * Models a package view built from JSON. It holds text values for type, validity, labels and
 * title, a link object, a bottom-text block, a flag for future packages and two lists of nested
 * package rows. Jackson maps each field by its @JsonProperty key and skips keys that are not
 * listed. The constructor fills only eight of the fields. packageLabel, packagesLink, bottomText,
 * travelHistoryLabel, myPackagesLabel and title keep their initial null unless parsing sets them.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AbroadPackages extends RFPojo {

    @JsonProperty("dashboardType")
    private String dashboardType = null;

    @JsonProperty("validUntil")
    private String validUntil = null;

    @JsonProperty("validLabel")
    private String validLabel =null;

    @JsonProperty("multipleLabel")
    private String multipleLabel =null;

    @JsonProperty("packageName")
    private String packageName =null;

    @JsonProperty("packageLabel")
    private String packageLabel =null;

    /**
     * Not a constructor argument, so getPackagesLink returns null for objects built in code.
     */
    @JsonProperty("packagesLink")
    private link packagesLink =null;

    /**
     * Stored by reference: the constructor keeps the list it is given and the getter returns that
     * same list, so a change made through either one shows in the other.
     */
    @JsonProperty("packagesInfo")
    private List<RoamingPackagesInfo> packagesInfo =null;

    /**
     * Elements are PackagesSumInfo rows; as with packagesInfo, this may be null rather than an
     * empty list.
     */
    @JsonProperty("packagesSumInfo")
    private List<PackagesSumInfo> packagesSumInfo =null;

    @JsonProperty("bottomText")
    private RoamingBottomText bottomText =null;

    @JsonProperty("travelHistoryLabel")
    private String travelHistoryLabel =null;

    @JsonProperty("myPackagesLabel")
    private String myPackagesLabel =null;

    @JsonProperty("title")
    private String title =null;


    /**
     * A primitive, so a missing key leaves it false rather than null.
     */
    @JsonProperty("packagesFuture")
    private boolean packagesFuture =false;

    public AbroadPackages(String dashboardType,String validUntil ,String validLabel
            ,String multipleLabel ,String packageName ,List<RoamingPackagesInfo> packagesInfo,List<PackagesSumInfo> packagesSumInfo,
            boolean packagesFuture) {
        this.dashboardType = dashboardType;
        this.validUntil = validUntil;
        this.validLabel = validLabel;
        this.multipleLabel = multipleLabel;
        this.packageName = packageName;
        this.packagesInfo = packagesInfo;
        this.packagesSumInfo = packagesSumInfo;
        this.packagesFuture = packagesFuture;

    }
    public String getPackageLabel() {
        return packageLabel;
    }
    public link getPackagesLink() {
        return packagesLink;
    }
    public RoamingBottomText getBottomText() {
        return bottomText;
    }
    public String getDashboardType() {
        return dashboardType;
    }
    public String getValidUntil() {
        return validUntil;
    }
    public String getValidLabel() {
        return validLabel;
    }
    public String getMultipleLabel() {
        return multipleLabel;
    }
    public String getPackageName() {
        return packageName;
    }
    public List<RoamingPackagesInfo> getPackagesInfo() {
        return packagesInfo;
    }
    public List<PackagesSumInfo> getPackagesSumInfo() {
        return packagesSumInfo;
    }
    public String getTravelHistoryLabel() {
        return travelHistoryLabel;
    }
    public String getMyPackagesLabel() {
        return myPackagesLabel;
    }
    public String getTitle() {
        return title;
    }
    public boolean isPackagesFuture() {
        return packagesFuture;
    }
}
