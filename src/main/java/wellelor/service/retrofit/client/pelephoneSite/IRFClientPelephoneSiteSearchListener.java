/*
 * Receives the search client's result for each search criteria sent.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseSearch;

public interface IRFClientPelephoneSiteSearchListener
{
    void searchSuccess(RFPelephoneSiteResponseSearch response);

    /**
     * The response body passed here may be null.
     */
    void searchFailed(RFPelephoneSiteResponseSearch response);

    void searchFailedOther(Throwable t);

}
