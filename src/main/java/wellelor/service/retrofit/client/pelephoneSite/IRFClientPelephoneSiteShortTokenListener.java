/*
 * Callbacks for a short-token request: a parsed response on success or failure, or a throwable for
 * other errors.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseShortToken;

public interface IRFClientPelephoneSiteShortTokenListener
{
    void shortTokenSuccess(RFPelephoneSiteResponseShortToken response);

    void shortTokenFailed(RFPelephoneSiteResponseShortToken response);

    void shortTokenFailedOther(Throwable t);

}
