/*
 * Request pairing a code with a customer id and a special-permission flag; all three are fixed in
 * the constructor and exposed only through getters.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

public class RFRequestPSApproveUserSubId extends RFPojo {

    @JsonProperty("code")
    private String code;

    @JsonProperty("customerId")
    private String customerId;

    /**
     * A primitive boolean, so it is always written as true or false and can never be null.
     */
    @JsonProperty("addSpecialPermission")
    private boolean addSpecialPermission;

    public RFRequestPSApproveUserSubId(String code, String customerId, boolean addSpecialPermission) {
        this.code = code;
        this.customerId = customerId;
        this.addSpecialPermission = addSpecialPermission;
    }

    public String getCode() {
        return code;
    }

    public String getCustomerId() {
        return customerId;
    }

    public boolean isAddSpecialPermission() {
        return addSpecialPermission;
    }
}
