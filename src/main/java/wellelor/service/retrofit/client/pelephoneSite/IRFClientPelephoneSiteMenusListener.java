/*
 * Receives the menus client's result; success requires an error code equal to "0", ignoring case.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteMenus;

public interface IRFClientPelephoneSiteMenusListener
{
    void menusSuccess(RFPelpehoneSiteMenus response);

    void menusFailed(RFPelpehoneSiteMenus response);

    void menusFailedOther(Throwable t);

}
