/*
 * Carries per-app values returned with a login response: a push notification customer ID, an
 * encrypted MDN, a subscriber group number and a short token. RFResponseAuth2User holds one of
 * these objects and reads and writes its short token through it, so the token for that response
 * lives here. The constructor routes every value through the setters.
 */
package wellelor.service.retrofit.pojos.response.login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import wellelor.service.retrofit.pojos.RFPojo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFAppsParams extends RFPojo {

    @JsonProperty("PushNotifCustomerID")
    private String PushNotifCustomerID;
    @JsonProperty("Encrypted_Mdn")
    private String Encrypted_Mdn;
    /**
     * Only this field uses a Gson annotation, so the hyphenated key subscriber-grp-no applies when
     * Gson maps the class. Jackson does not read this annotation.
     */
    @SerializedName("subscriber-grp-no")
    private String subscriber_grp_no;
    @JsonProperty("ShortToken")
    private String ShortToken;

    /**
     * In the parameter list ShortToken comes before subscriber_grp_no, which is not the order the
     * fields are declared in.
     */
    public RFAppsParams(String PushNotifCustomerID, String Encrypted_Mdn, String ShortToken, String subscriber_grp_no) {
        setPushNotifCustomerID(PushNotifCustomerID);
        setEncrypted_Mdn(Encrypted_Mdn);
        setShortToken(ShortToken);
        setSubscriber_grp_no(subscriber_grp_no);
    }

    public String getPushNotifCustomerID() {
        return PushNotifCustomerID;
    }

    public String getSubscriber_grp_no() {
        return subscriber_grp_no;
    }

    public void setPushNotifCustomerID(String PushNotifCustomerID) {
        this.PushNotifCustomerID = PushNotifCustomerID;
    }

    public String getEncrypted_Mdn() {
        return Encrypted_Mdn;
    }

    @SuppressWarnings("WeakerAccess")
    public void setEncrypted_Mdn(String Encrypted_Mdn) {
        this.Encrypted_Mdn = Encrypted_Mdn;
    }

    @SuppressWarnings("unused")
    public void setSubscriber_grp_no(String subscriber_grp_no) {
        this.subscriber_grp_no = subscriber_grp_no;
    }

    public String getShortToken() {
        return ShortToken;
    }

    /**
     * RFResponseAuth2User.setShortToken writes through this method, so a change made through the
     * parent response is seen by anyone holding this object.
     */
    @SuppressWarnings("WeakerAccess")
    public void setShortToken(String ShortToken) {
        this.ShortToken = ShortToken;
    }
}
