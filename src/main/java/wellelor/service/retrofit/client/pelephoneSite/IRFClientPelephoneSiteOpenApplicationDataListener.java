/*
 * Receives the open-application-data client's result; success needs error code "0".
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseOpenApplicationData;

public interface IRFClientPelephoneSiteOpenApplicationDataListener
{
    void OpenApplicationDataSuccess(RFPelephoneSiteResponseOpenApplicationData response);

    void OpenApplicationDataFailed(RFPelephoneSiteResponseOpenApplicationData response);

    /**
     * Gets network failures and exceptions thrown while building the request.
     */
    void OpenApplicationDataFailedOther(Throwable t);

}
