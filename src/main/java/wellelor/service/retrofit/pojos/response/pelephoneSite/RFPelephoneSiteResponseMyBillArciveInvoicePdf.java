/*
 * Response model carrying an invoice file as a single string in fileContents, plus the base error
 * code and message.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseMyBillArciveInvoicePdf extends RFPelephoneSiteResponseBase {

    // Kept as a String; this class itself does no decoding or conversion of the contents.
    @JsonProperty ("fileContents")
    private String fileContents;

    public RFPelephoneSiteResponseMyBillArciveInvoicePdf(String errorCode, String errorMessage,String fileContents) {
        super( errorCode, errorMessage);
        this.fileContents = fileContents;
    }

    public String getFileContents() {
        return fileContents;
    }
}
