/*
 * Receives the app-services client's result for each getMyAppServices request.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyAppServices;

public interface IRFClientPelephoneSiteMyAppServicesListener
{
    void MyAppServicesSuccess(RFPelephoneSiteResponseMyAppServices response);

    /**
     * Body may be null or hold an error code other than "0".
     */
    void MyAppServicesFailed(RFPelephoneSiteResponseMyAppServices response);

    void MyAppServicesFailedOther(Throwable t);

}
