/*
 * Holds a list of TimeObject entries read from the JSON key times into the field TimeList.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GreetingMessage extends RFPojo {
    @JsonProperty("times")
    private List<TimeObject> TimeList;

    /**
     * Returns the raw List type, so callers get no element type and must cast each entry to
     * TimeObject.
     */
    public List getTimeList() {
        return TimeList;
    }

}
