/*
 * Response model for menus: a display menu list, a main action section, a customer id, sub-user
 * strings, an auth code text and content management entries. The constructor sets the error fields
 * and the first four of these; authCodeText and contentManagment stay null until bound from JSON.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class RFPelpehoneSiteMenus  extends RFPelephoneSiteResponseBase {

    // Declared with element type mainActionSection, the same as the mainActionSection list and not
    // the displayMenuList class, so both JSON arrays map onto one element shape.
    @JsonProperty ("displayMenuList")
    private List<mainActionSection> displayMenuList;
    @JsonProperty ("mainActionSection")
    private List<mainActionSection> mainActionSection;
    @JsonProperty ("customerId")
    private String customerId;
    // Plain strings, one per entry in the JSON subUsers array.
    @JsonProperty ("subUsers")
    private java.util.List<String> subUsers;
    @JsonProperty ("authCodeText")
    private String authCodeText;
    @JsonProperty ("contentManagment")
    private java.util.List<ContentManagment> contentManagment;


    public RFPelpehoneSiteMenus(String errorCode, String errorMessage, List<mainActionSection> displayMenuList,
                                List<mainActionSection> mainActionSection, String customerId,
                                java.util.List<String> subUsers) {
        super( errorCode, errorMessage);
        this.displayMenuList = displayMenuList;
        this.mainActionSection = mainActionSection;
        this.customerId = customerId;
        this.subUsers = subUsers;
    }



    public List<mainActionSection> getDisplayMenuList() {
        return displayMenuList;
    }

    public List<mainActionSection> getMainActionSection() {
        return mainActionSection;
    }

    public String getCustomerId() {
        return customerId;
    }

    public java.util.List<String> getSubUsers() {
        return subUsers;
    }

    public String getAuthCodeText() {
        return authCodeText;
    }

    public java.util.List<ContentManagment> getContentManagment() {
        return contentManagment;
    }
}
