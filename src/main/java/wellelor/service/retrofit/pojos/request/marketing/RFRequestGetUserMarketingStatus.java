/*
 * Marketing-status request holding only a token under the JSON key token; it extends RFPojo
 * directly, so no ApplicationID is added, and it has no getter.
 */
package wellelor.service.retrofit.pojos.request.marketing;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * GetUserMarketingStatus POJO class.
 */

public class RFRequestGetUserMarketingStatus extends RFPojo {
    @JsonProperty("token")
    private String token = null;

    public RFRequestGetUserMarketingStatus(String token) {
        setToken(token);
    }

    public void setToken(String acessToken) {
        this.token = acessToken;
    }
}
