/*
 * Request carrying a single phone string under the JSON key phone; it is set in the constructor
 * and has no setter.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

public class RFRequestPSLoginSub extends RFPojo {

    @JsonProperty("phone")
    private String phone;

    public RFRequestPSLoginSub(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
