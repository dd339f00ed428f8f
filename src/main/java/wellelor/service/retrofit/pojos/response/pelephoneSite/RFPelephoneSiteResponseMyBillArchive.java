/*
 * Response model for a bill archive: a list of MyBillItems plus label strings for charge, date,
 * view and interactive invoice. The constructor sets only the error fields and the items, so the
 * five labels stay null until bound from their JSON properties.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseMyBillArchive extends RFPelephoneSiteResponseBase  {
    // Held by reference, and null when neither the constructor nor the JSON supplies it.
    @JsonProperty ("items")
    private List<MyBillItems> items;
    @JsonProperty ("chargeLabel")
    private String chargeLabel;
    @JsonProperty ("dateLabel")
    private String dateLabel;
    @JsonProperty ("viewLabel")
    private String viewLabel;
    @JsonProperty ("interactiveInvoiceLabel")
    private String interactiveInvoiceLabel;
    @JsonProperty ("interactiveInvoiceTitleLabel")
    private String interactiveInvoiceTitleLabel;




    public RFPelephoneSiteResponseMyBillArchive(String errorCode, String errorMessage, List<MyBillItems>  items) {
        super( errorCode, errorMessage);
        this.items = items;
    }

    public List<MyBillItems> getItems() {
        return items;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getChargeLabel() {
        return chargeLabel;
    }

    public String getViewLabel() {
        return viewLabel;
    }

    public String getInteractiveInvoiceLabel() {
        return interactiveInvoiceLabel;
    }

    public String getInteractiveInvoiceTitleLabel() {
        return interactiveInvoiceTitleLabel;
    }
}
