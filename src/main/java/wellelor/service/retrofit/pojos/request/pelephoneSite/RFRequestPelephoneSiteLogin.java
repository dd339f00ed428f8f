/*
 * Login request with access token, app version, OS, IMEI and short token, all Strings fixed by the
 * constructor and readable only through getters, serialized under camel-case keys with no
 * ApplicationID since it extends RFPojo directly.
 */
package wellelor.service.retrofit.pojos.request.pelephoneSite;

import com.fasterxml.jackson.annotation.JsonProperty;

import wellelor.service.retrofit.pojos.RFPojo;

public class RFRequestPelephoneSiteLogin extends RFPojo {

    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("appVersion")
    private String appVersion;

    @JsonProperty("os")
    private String os;

    @JsonProperty("imei")
    private String imei;

    @JsonProperty("shortToken")
    private String shortToken;

    /**
     * Five String parameters in a fixed order; passing them swapped still compiles but sends
     * values under the wrong keys.
     */
    public RFRequestPelephoneSiteLogin(String accessToken, String appVersion, String os, String imei, String shortToken) {
        this.accessToken = accessToken;
        this.appVersion = appVersion;
        this.os = os;
        this.imei = imei;
        this.shortToken = shortToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOs() {
        return os;
    }

    public String getImei() {
        return imei;
    }

    public String getShortToken() {
        return shortToken;
    }

}
