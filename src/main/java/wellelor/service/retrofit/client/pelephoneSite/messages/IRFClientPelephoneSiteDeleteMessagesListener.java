/*
 * Callback contract for deleting messages: one success method and two failure methods, one for
 * server replies and one for exceptions.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

public interface IRFClientPelephoneSiteDeleteMessagesListener {

    void deleteMessagesFailedOther(Throwable t);
    /**
     * Receives the server reply when its error code is not "0"; the argument may be null.
     */
    void deleteMessagesFailed(RFPelephoneSiteResponseMessages response);
    void deleteMessagesSuccess(RFPelephoneSiteResponseMessages response);

}
