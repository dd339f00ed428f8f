package wellelor.service.retrofit.pojos.request.login;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * Base class for API requests POJO class.
 */
public class RFRequestBase extends RFPojo {

    /**
     * Every subclass sends this fixed ApplicationID. There is no setter, so it can only change by
     * editing this default.
     */
    @JsonProperty("ApplicationID")
    private String ApplicationID = "178";
}
