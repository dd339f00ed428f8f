/*
 * Receives the contact client's outcome: success when the error code is "0", otherwise failure
 * with the body or a throwable.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseContact;

public interface IRFClientPelephoneContactListener
{
    void contactSuccess(RFPelephoneSiteResponseContact response);

    void contactFailed(RFPelephoneSiteResponseContact response);

    void contactOther(Throwable t);

}
