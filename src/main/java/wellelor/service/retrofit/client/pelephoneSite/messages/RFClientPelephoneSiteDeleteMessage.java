/*
 * Asks the pelephoneSite HTTPS endpoint to delete a list of messages and reports the result to the
 * listener supplied at construction. deleteMessage wraps the given entries in a single delete
 * request and enqueues it with this object as the Retrofit callback. The reply arrives
 * asynchronously in onResponse, which checks the body's error code, or in onFailure for transport
 * errors. Exceptions thrown while building the request go straight to deleteMessagesFailedOther on
 * the calling thread.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import java.util.List;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteDeleteMessages;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSDeleteMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteDeleteMessage extends RFClient implements Callback<RFPelephoneSiteResponseMessages> {

    /**
     * Receives all three outcomes; assigned only in the constructor.
     */
    private IRFClientPelephoneSiteDeleteMessagesListener mClientPelephoneSiteDeleteMessagesListener = null;

    public RFClientPelephoneSiteDeleteMessage(IRFClientPelephoneSiteDeleteMessagesListener aClientPelephoneSiteDeleteMessagesListener) {
        mClientPelephoneSiteDeleteMessagesListener = aClientPelephoneSiteDeleteMessagesListener;
    }

    /**
     * Each list entry uses the same request type as the read-message call; the whole list travels
     * in one request, not one request per message.
     */
    public void deleteMessage(List<RFRequestPelephoneSiteReadMessage> messages) {
        try {

            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);

            RFApiPSDeleteMessage service = retrofit.create(RFApiPSDeleteMessage.class);

            // The list is passed to the request wrapper without being checked, so an empty or null
            // list is sent as given.
            Call<RFPelephoneSiteResponseMessages> call = service.deleteMessage(new RFRequestPelephoneSiteDeleteMessages(messages));
            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }
        } catch (Exception e) {
            mClientPelephoneSiteDeleteMessagesListener.deleteMessagesFailedOther(e);
        }
    }


    @Override
    public void onResponse(Call<RFPelephoneSiteResponseMessages> call, Response<RFPelephoneSiteResponseMessages> response) {
        if (isSuccess(response.body())) {
            mClientPelephoneSiteDeleteMessagesListener.deleteMessagesSuccess(response.body());
        } else {
            mClientPelephoneSiteDeleteMessagesListener.deleteMessagesFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseMessages> call, Throwable t) {
        mClientPelephoneSiteDeleteMessagesListener.deleteMessagesFailedOther(t);
    }

    /**
     * Success needs a non-null body whose error code equals "0", ignoring case; any other reply is
     * passed on as deleteMessagesFailed.
     */
    private boolean isSuccess(RFPelephoneSiteResponseMessages response) {
        return response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0") ;
    }



}
