/*
 * Call-details request keyed by a customer id and the paymentLast4 string; both are set once in
 * the constructor, whose first parameter is paymentLast4, and have no setters.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

public class RFRequestPSCallDetails extends RFPojo {

    @JsonProperty("paymentLast4")
    private String paymentLast4;

    @JsonProperty("customerId")
    private String customerId;


    public RFRequestPSCallDetails(String paymentLast4, String customerId) {
        this.paymentLast4 = paymentLast4;
        this.customerId = customerId;
    }

    public String getPaymentLast4() {
        return paymentLast4;
    }

    public String getCustomerId() {
        return customerId;
    }


}
