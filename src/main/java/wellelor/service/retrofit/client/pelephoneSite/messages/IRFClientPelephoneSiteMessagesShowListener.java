/*
 * Callback contract for the messages-show request: success, a rejected reply, or an exception or
 * transport failure.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;

public interface IRFClientPelephoneSiteMessagesShowListener {

    void MessagesFailedOther(Throwable t);
    void MessagesFailed(RFPelephoneSiteResponseMessages response);
    void MessagesSuccess(RFPelephoneSiteResponseMessages response);

}
