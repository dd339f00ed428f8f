package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

/**
 * One message of the messages list. num and type identify it in the read and delete requests.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class Messages extends RFPojo {

    @JsonProperty ("num")
    private int num;
    @JsonProperty ("type")
    private int type;
    @JsonProperty ("title")
    private String title;
    @JsonProperty ("text")
    private String text;
    @JsonProperty ("date")
    private String date;
    // The list is sorted by this value; null when the key is absent.
    @JsonProperty ("dateTicks")
    private Long dateTicks;
    @JsonProperty ("icon")
    private String icon;
    // Primitives, so a missing key reads as false.
    @JsonProperty ("isRead")
    private boolean isRead;
    @JsonProperty ("isAuthRequired")
    private boolean isAuthRequired;

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public Long getDateTicks() {
        return dateTicks;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isAuthRequired() {
        return isAuthRequired;
    }
}
