/*
 * One bill detail row with a name and two amounts, tax and noTax, all held as strings exactly as
 * received.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BillDetailsItems extends RFPojo{
    @JsonProperty("name")
    private String name;

    @JsonProperty("tax")
    private String tax;

    @JsonProperty("noTax")
    private String noTax;

    /**
     * Stores the three values unchanged, with no parsing or checks, so null or non-numeric amounts
     * reach the getters as given.
     */
    public BillDetailsItems(String name, String tax, String noTax) {
        this.name = name;
        this.tax = tax;
        this.noTax = noTax;
    }

    public String getName() {
        return name;
    }

    public String getTax() {
        return tax;
    }

    public String getNoTax() {
        return noTax;
    }
}
