/*
 * Receives the lobis banners client's result for each getBanners request.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBannersLobis;

public interface IRFClientPelephoneSiteBannersLobisListener
{
    void bannersLobisSuccess(RFPelephoneSiteResponseBannersLobis response);

    void bannersLobisFailed(RFPelephoneSiteResponseBannersLobis response);

    /**
     * Gets network failures and exceptions thrown while building the request.
     */
    void bannersLobisFailedOther(Throwable t);

}
