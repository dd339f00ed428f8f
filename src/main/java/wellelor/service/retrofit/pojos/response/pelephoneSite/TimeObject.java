package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * One greeting of GreetingMessage: its text applies from startTime (inclusive) to endTime
 * (exclusive), both hours kept as strings that the caller parses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeObject extends RFPojo {

    @JsonProperty("startTime")
    private String startTime;

    @JsonProperty("endTime")
    private String endTime;

    @JsonProperty("text")
    private String text;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
