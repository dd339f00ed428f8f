/*
 * Callback contract for marking a message as read: success, a rejected server reply, or an
 * exception.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

public interface IRFClientPelephoneSiteReadMessagesListener {

    void readMessagesFailedOther(Throwable t);
    /**
     * Called with the reply body when its error code is not "0"; the body may be null.
     */
    void readMessagesFailed(RFPelephoneSiteResponseMessages response);
    void readMessagesSuccess(RFPelephoneSiteResponseMessages response);

}
