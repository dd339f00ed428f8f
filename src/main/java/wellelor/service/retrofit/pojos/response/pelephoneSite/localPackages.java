/*
 * Holds a package response read from JSON by Jackson: a package name, a list of PackagesInfo
 * entries, a title, a label, a myBillLink link and remainDaysToCyc, next to the error code and
 * message that the base class keeps. Only packageName and packagesInfo have setters, so the other
 * four fields get values only through their JSON annotations. JSON properties with no matching
 * field are skipped rather than failing the parse.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class localPackages extends RFPelephoneSiteResponseBase {

    @JsonProperty("packageName")
    private String packageName;

    @JsonProperty("packagesInfo")
    private List<PackagesInfo> packagesInfo;

    @JsonProperty("title")
    private String title;


    @JsonProperty("packageLabel")
    private String packageLabel;

    @JsonProperty("myBillLink")
    private link myBillLink;

    /**
     * Kept as the raw string from the response, with no number parsing or range check here.
     */
    @JsonProperty("remainDaysToCyc")
    private String remainDaysToCyc;


    /**
     * The error code and message go to the base class first, then the two fields are set through
     * their setters. Title, label, myBillLink and remainDaysToCyc stay null on objects built this
     * way.
     */
    public localPackages(String errorCode, String errorMessage, String packageName, List<PackagesInfo> packagesInfo) {
        super(errorCode, errorMessage);
        setPackageName(packageName);
        setPackagesInfo(packagesInfo);
    }



    public String getPackageName() {
        return packageName;
    }

    public List<PackagesInfo> getPackagesInfo() {
        return packagesInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackagesInfo(List<PackagesInfo> packagesInfo) {
        this.packagesInfo = packagesInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageLabel() {
        return packageLabel;
    }

    public link getMyBillLink() {
        return myBillLink;
    }

    public String getRemainDaysToCyc() {
        return remainDaysToCyc;
    }
}
