/*
 * Response model for the current bill screen. It holds charge amounts as strings (total, fixed,
 * dynamic, one-time, advanced services, discounts, abroad packages), display labels and texts,
 * three boolean flags for archive invoice, equipment invoice and call details, a SubDetails block
 * of grouped lines, and a list of main buttons. The long constructor fills the amounts, the flags,
 * the first labels, subDetails and the buttons. The later label and text fields are filled only
 * from their JSON properties.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelpehoneSiteResponseMyBill  extends RFPelephoneSiteResponseBase {

    @JsonProperty ("socDesc")
    private String socDesc;
    @JsonProperty ("billDate")
    private String billDate;
    @JsonProperty ("billDateLabel")
    private String billDateLabel;
    // Amounts are kept as raw strings. No parsing or arithmetic is done here, so the total is not
    // checked against its parts, and the number format comes straight from the JSON.
    @JsonProperty ("totalCharge")
    private String totalCharge;
    @JsonProperty ("fixedCharge")
    private String fixedCharge;
    @JsonProperty ("advancedServicescharge")
    private String advancedServicescharge;
    @JsonProperty ("discounts")
    private String discounts;
    @JsonProperty ("abroadPackagesCharge")
    private String abroadPackagesCharge;
    @JsonProperty ("invoiceArchiveLabel")
    private String invoiceArchiveLabel;
    @JsonProperty ("equipmentInvoiceLabel")
    private String equipmentInvoiceLabel;
    @JsonProperty ("callDetailsLabel")
    private String callDetailsLabel;
    // The three flags are primitive booleans, so an absent property reads as false. Their getters
    // are isArchiveInvoice, isEquipmentInvoice and isCallDetails.
    @JsonProperty ("isArchiveInvoice")
    private boolean isArchiveInvoice;
    @JsonProperty ("isEquipmentInvoice")
    private boolean isEquipmentInvoice;
    @JsonProperty ("isCallDetails")
    private boolean isCallDetails;
    @JsonProperty ("dynamicCharge")
    private String dynamicCharge;
    @JsonProperty ("oneTimeCharge")
    private String oneTimeCharge;
    // Holds the grouped detail lines; null when not supplied.
    @JsonProperty ("subDetails")
    private SubDetails subDetails;
    @JsonProperty ("mainButtons")
    private List<MyBillMainButtons> mainButtons;
    // From here through topText, none of these ten fields is set by the constructor, so each stays
    // null unless its JSON property is present.
    @JsonProperty ("userPhoneText")
    private String userPhoneText;
    @JsonProperty ("fixedChargeLabel")
    private String fixedChargeLabel;
    @JsonProperty ("dynamicChargeLabel")
    private String dynamicChargeLabel;
    @JsonProperty ("oneTimeChargeLabel")
    private String oneTimeChargeLabel;
    @JsonProperty ("discountsLabel")
    private String discountsLabel;
    @JsonProperty ("bottomText")
    private String bottomText;
    @JsonProperty ("totalChargeLabel")
    private String totalChargeLabel;
    @JsonProperty ("totalChargeIncludeTaxLabel")
    private String totalChargeIncludeTaxLabel;
    // Kept as a string, not a number, so any numeric use needs parsing first.
    @JsonProperty ("remainDaysToCyc")
    private String remainDaysToCyc;
    @JsonProperty ("topText")
    private String topText;





    // Takes twenty parameters, and most neighbours share the type String or boolean. Passing two
    // of them in swapped order still compiles and stores the values in the wrong fields. For
    // example, swapping fixedCharge and advancedServicescharge puts each amount under the other
    // getter.
    public RFPelpehoneSiteResponseMyBill(String errorCode, String errorMessage,String socDesc,
                                         String billDate,String billDateLabel, String totalCharge,
                                         String fixedCharge, String advancedServicescharge, String discounts,
                                         String abroadPackagesCharge, String invoiceArchiveLabel, String equipmentInvoiceLabel,
                                         String callDetailsLabel, boolean isArchiveInvoice, boolean isEquipmentInvoice,
                                         boolean isCallDetails, String dynamicCharge, String oneTimeCharge,
                                         SubDetails subDetails, List<MyBillMainButtons> mainButtons)
    {
        // The error code and message go to the base class first, because Java requires the super
        // call before any field assignment.
        super( errorCode, errorMessage);
        this.socDesc = socDesc;
        this.billDate = billDate;
        this.billDateLabel = billDateLabel;
        this.totalCharge = totalCharge;
        this.fixedCharge = fixedCharge;
        this.advancedServicescharge = advancedServicescharge;
        this.discounts = discounts;
        this.abroadPackagesCharge = abroadPackagesCharge;
        this.invoiceArchiveLabel = invoiceArchiveLabel;
        this.equipmentInvoiceLabel = equipmentInvoiceLabel;
        this.callDetailsLabel = callDetailsLabel;
        this.isArchiveInvoice = isArchiveInvoice;
        this.isEquipmentInvoice = isEquipmentInvoice;
        this.isCallDetails = isCallDetails;
        this.dynamicCharge = dynamicCharge;
        this.oneTimeCharge = oneTimeCharge;
        this.subDetails = subDetails;
        this.mainButtons =mainButtons;
    }


    public String getSocDesc() {
        return socDesc;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillDateLabel() {
        return billDateLabel;
    }

    public String getTotalCharge() {
        return totalCharge;
    }

    public String getFixedCharge() {
        return fixedCharge;
    }

    public String getAdvancedServicescharge() {
        return advancedServicescharge;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getAbroadPackagesCharge() {
        return abroadPackagesCharge;
    }

    public String getInvoiceArchiveLabel() {
        return invoiceArchiveLabel;
    }

    public String getEquipmentInvoiceLabel() {
        return equipmentInvoiceLabel;
    }

    public String getCallDetailsLabel() {
        return callDetailsLabel;
    }

    // Reads the field directly, so it returns false both when the JSON says false and when the
    // property was absent.
    public boolean isArchiveInvoice() {
        return isArchiveInvoice;
    }

    public boolean isEquipmentInvoice() {
        return isEquipmentInvoice;
    }

    public boolean isCallDetails() {
        return isCallDetails;
    }

    public String getDynamicCharge() {
        return dynamicCharge;
    }

    public String getOneTimeCharge() {
        return oneTimeCharge;
    }

    public SubDetails getSubDetails() {
        return subDetails;
    }

    // Returns the stored list itself, so changes the caller makes to it show up in this object.
    public List<MyBillMainButtons> getMainButtons() {
        return mainButtons;
    }

    public String getUserPhoneText() {
        return userPhoneText;
    }

    public String getFixedChargeLabel() {
        return fixedChargeLabel;
    }

    public String getDynamicChargeLabel() {
        return dynamicChargeLabel;
    }

    public String getOneTimeChargeLabel() {
        return oneTimeChargeLabel;
    }

    public String getDiscountsLabel() {
        return discountsLabel;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getTotalChargeLabel() {
        return totalChargeLabel;
    }

    public String getTotalChargeIncludeTaxLabel() {
        return totalChargeIncludeTaxLabel;
    }

    public String getRemainDaysToCyc() {
        return remainDaysToCyc;
    }

    public String getTopText() {
        return topText;
    }
}
