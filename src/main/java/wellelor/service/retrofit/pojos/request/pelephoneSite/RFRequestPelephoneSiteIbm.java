/*
 * Body posted by the sendIbm call to api/wce/establishidentity: qualifier, destination and
 * subscriberGrp strings set once by the constructor. The three parameters share one type, so
 * callers must keep the constructor's order or values land under the wrong keys.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

public class RFRequestPelephoneSiteIbm extends RFPojo{

    @JsonProperty("qualifier")
    private String qualifier;

    @JsonProperty("destination")
    private String destination;

    @JsonProperty("subscriberGrp")
    private String subscriberGrp;

    public RFRequestPelephoneSiteIbm(String qualifier, String destination, String subscriberGrp) {
        this.qualifier = qualifier;
        this.destination = destination;
        this.subscriberGrp = subscriberGrp;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getDestination() {
        return destination;
    }

    public String getSubscriberGrp() {
        return subscriberGrp;
    }
}
