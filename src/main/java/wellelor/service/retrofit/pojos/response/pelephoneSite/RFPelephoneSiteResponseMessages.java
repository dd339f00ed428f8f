/*
 * Response model for a messages screen: a list of Messages items, display strings such as title,
 * welcome, alert texts and two no-messages texts, and an unread count. The constructor takes only
 * the base error fields. Every other field is filled through its JSON property binding, or for the
 * list through setMessages.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelephoneSiteResponseMessages extends RFPelephoneSiteResponseBase {

    @JsonProperty ("messages")
    private List<Messages> messages;
    @JsonProperty ("title")
    private String title;
    @JsonProperty ("welcome")
    private String welcome;
    @JsonProperty ("linkToMessages")
    private String linkToMessages;
    @JsonProperty ("noMessagesText2")
    private String noMessagesText2;
    @JsonProperty ("unreadMessagesAlert")
    private String unreadMessagesAlert;
    @JsonProperty ("messagesAlert")
    private String messagesAlert;
    // A primitive int, so when the JSON omits unreadMessagesCount the value is 0 rather than null,
    // the same as a real count of zero.
    @JsonProperty ("unreadMessagesCount")
    private int unreadMessagesCount;
    @JsonProperty ("noMessagesText1")
    private String noMessagesText1;

    public RFPelephoneSiteResponseMessages(String errorCode, String errorMessage) {
        super( errorCode, errorMessage);
    }

    public List<Messages> getMessages() {
        return messages;
    }

    public void setMessages(List<Messages> messages) {
        this.messages = messages;
    }

    public String getTitle() {
        return title;
    }

    public String getWelcome() {
        return welcome;
    }

    public String getLinkToMessages() {
        return linkToMessages;
    }

    public String getNoMessagesText2() {
        return noMessagesText2;
    }

    public String getUnreadMessagesAlert() {
        return unreadMessagesAlert;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public String getMessagesAlert() {
        return messagesAlert;
    }

    public String getNoMessagesText1() {
        return noMessagesText1;
    }
}
