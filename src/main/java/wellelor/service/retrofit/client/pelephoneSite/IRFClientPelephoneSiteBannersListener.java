/*
 * Receives the banners client's result for each getBanners request.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBanners;

public interface IRFClientPelephoneSiteBannersListener
{
    void bannersSuccess(RFPelephoneSiteResponseBanners response);

    /**
     * Body may be null or carry an error code other than "0".
     */
    void BannersFailed(RFPelephoneSiteResponseBanners response);

    void bannersFailedOther(Throwable t);

}
