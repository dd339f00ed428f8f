/*
 * Force-update check request: the OS, app version and language strings are fixed by the
 * constructor and read back only through getters, since there are no setters, and they are
 * serialized alongside the inherited ApplicationID.
 */
package wellelor.service.retrofit.pojos.request.login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ForceUpdate POJO class.
 */
public class RFRequestForceUpdate extends RFRequestBase {

    @JsonProperty("OS")
    private String OS = null;

    @JsonProperty("AppVersion")
    private String AppVersion = null;

    @JsonProperty("Lang")
    private String Lang = null;

    /**
     * Creates a ForceUpdate request.
     */
    public RFRequestForceUpdate(String OS, String AppVersion, String Lang) {

        this.OS = OS;
        this.AppVersion = AppVersion;
        this.Lang = Lang;

    }

    public String getOS() {
        return OS;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getLang() {
        return Lang;
    }

}
