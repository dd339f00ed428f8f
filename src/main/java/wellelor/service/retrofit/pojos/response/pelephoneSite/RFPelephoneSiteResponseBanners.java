/*
 * Holds a banner layout response. It contains lists of IconsList entries for general items,
 * banners, links and actions, two RoamingBottomText headers and a list of strings under
 * bannersSort. The constructor sets the result fields and only the banner, link and action lists.
 * general, both headers and bannersSort are filled only by parsing and stay null otherwise.
 * Getters return the stored lists themselves, so a caller's changes show in this object.
 */
package wellelor.service.retrofit.pojos.response.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RFPelephoneSiteResponseBanners extends RFPelephoneSiteResponseBase {

    @JsonProperty("general")
    private List<IconsList> general;

    @JsonProperty("generalHeader")
    private RoamingBottomText generalHeader;

    @JsonProperty("actionsHeader")
    private RoamingBottomText actionsHeader;

    @JsonProperty("bannerList")
    private List<IconsList> bannerList;

    /**
     * Plain strings; nothing in this class uses them to reorder bannerList or the other lists.
     */
    @JsonProperty("bannersSort")
    private List<String> bannersSort;

    @JsonProperty("linkList")
    private List<IconsList> linkList;

    @JsonProperty("actionsList")
    private List<IconsList> actionsList;

    public RFPelephoneSiteResponseBanners(String resultCode, String resultMessage,
                                          List<IconsList> bannerList,
                                          List<IconsList> linkList ,
                                          List<IconsList> actionsList) {
        // The result code and message go to the base first, since Java requires the super call
        // before the field assignments.
        super(resultCode, resultMessage);
        this.bannerList = bannerList;
        this.linkList = linkList;
        this.actionsList = actionsList;

    }

    /**
     * @return bannerList
     */
    public List<IconsList> getBannerList() {
        return bannerList;
    }

    /**
     * @return linkList
     */
    public List<IconsList> getLinkList() {
        return linkList;
    }

    /**
     * @return actionsList
     */
    public List<IconsList> getActionsList() {
        return actionsList;
    }
    public List<IconsList> getGeneral() {
        return general;
    }
    public RoamingBottomText getActionsHeader() {
        return actionsHeader;
    }
    public RoamingBottomText getGeneralHeader() {
        return generalHeader;
    }

    public List<String> getBannersSort() {
        return bannersSort;
    }
}
