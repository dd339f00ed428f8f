/*
 * Three callbacks for the what's-new request: one for success, one for a failed response and one
 * for a throwable.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseWhatsNew;

public interface IRFClientPelephoneSiteWhatsNewListener
{
    void whatsNewSuccess(RFPelephoneSiteResponseWhatsNew response);

    void whatsNewFailed(RFPelephoneSiteResponseWhatsNew response);

    void whatsNewFailedOther(Throwable t);

}
