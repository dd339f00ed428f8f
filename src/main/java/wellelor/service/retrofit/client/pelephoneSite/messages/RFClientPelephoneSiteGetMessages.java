/*
 * Fetches the user's messages from the pelephoneSite HTTPS endpoint and reports the result to the
 * listener given at construction. getMessages builds the service, stores the created Call in a
 * field and enqueues it with this object as callback, so getCall can later expose the pending
 * request. Replies are split in onResponse by error code "0" into MessagesSuccess or
 * MessagesFailed, and transport failures go to MessagesFailedOther. Both callbacks do nothing when
 * the listener is null.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSMessages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteGetMessages extends RFClient implements Callback<RFPelephoneSiteResponseMessages> {
    /**
     * Holds the most recent request; null until getMessages runs, and replaced on each later call.
     */
    private Call<RFPelephoneSiteResponseMessages> call;
    private IRFClientPelephoneSiteGetMessagesListener mClientPelephoneSiteGetMessagesListener = null;

    public RFClientPelephoneSiteGetMessages(IRFClientPelephoneSiteGetMessagesListener aClientPelephoneSiteGetMessagesListener) {
        mClientPelephoneSiteGetMessagesListener = aClientPelephoneSiteGetMessagesListener;
    }

    /**
     * Lets the owner reach the in-flight request, for example to cancel it through Retrofit's
     * Call.cancel.
     */
    public Call<RFPelephoneSiteResponseMessages> getCall(){
        return call;
    }

    public void getMessages() {
        try {

            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);

            RFApiGetPSMessages service = retrofit.create(RFApiGetPSMessages.class);

            // The field is assigned before enqueueing, so getCall sees the request as soon as it
            // is sent.
            call = service.getMessages();
            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }
        } catch (Exception e) {
            mClientPelephoneSiteGetMessagesListener.MessagesFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFPelephoneSiteResponseMessages> call, Response<RFPelephoneSiteResponseMessages> response) {
        // A null listener makes the reply be dropped silently.
        if(mClientPelephoneSiteGetMessagesListener!=null){
            if (isSuccess(response.body())) {
                mClientPelephoneSiteGetMessagesListener.MessagesSuccess(response.body());
            } else {
                mClientPelephoneSiteGetMessagesListener.MessagesFailed(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseMessages> call, Throwable t) {
        if(mClientPelephoneSiteGetMessagesListener!=null) mClientPelephoneSiteGetMessagesListener.MessagesFailedOther(t);
    }

    /**
     * For example, error code "0" gives MessagesSuccess, while "1", a null code or a null body
     * give MessagesFailed.
     */
    private boolean isSuccess(RFPelephoneSiteResponseMessages response) {
        return response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0") ;
    }



}
