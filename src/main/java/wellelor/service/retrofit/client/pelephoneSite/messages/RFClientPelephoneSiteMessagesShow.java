/*
 * Loads messages through the pelephoneSite messages-show endpoint over HTTPS and reports the
 * outcome to the listener supplied at construction. getMessagesShow keeps the created Call in a
 * field, then enqueues it with this object as the Retrofit callback. onResponse sends bodies with
 * error code "0" to MessagesSuccess and everything else to MessagesFailed. onFailure reports
 * transport errors to MessagesFailedOther. Both callbacks skip the listener when it is null.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSMessagesShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteMessagesShow extends RFClient implements Callback<RFPelephoneSiteResponseMessages> {

    /**
     * Latest request created by getMessagesShow; null before the first call and overwritten by
     * each new one.
     */
    private Call<RFPelephoneSiteResponseMessages> call;
    private IRFClientPelephoneSiteMessagesShowListener mClientPelephoneSiteMessagesShowListener = null;

    public RFClientPelephoneSiteMessagesShow(IRFClientPelephoneSiteMessagesShowListener aClientPelephoneSiteMessagesShowListener) {
        mClientPelephoneSiteMessagesShowListener = aClientPelephoneSiteMessagesShowListener;
    }

    /**
     * Exposes the pending request so the owner can cancel or inspect it.
     */
    public Call<RFPelephoneSiteResponseMessages> getCall(){
        return call;
    }

    public void getMessagesShow() {
        try {

            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);

            RFApiPSMessagesShow service = retrofit.create(RFApiPSMessagesShow.class);

            // Uses the messages-show service interface even though the method is named
            // getMessages.
            call = service.getMessages();
            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }
        } catch (Exception e) {
            mClientPelephoneSiteMessagesShowListener.MessagesFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFPelephoneSiteResponseMessages> call, Response<RFPelephoneSiteResponseMessages> response) {
        // With no listener the reply is ignored rather than delivered.
        if(mClientPelephoneSiteMessagesShowListener!=null){
            if (isSuccess(response.body())) {
                mClientPelephoneSiteMessagesShowListener.MessagesSuccess(response.body());
            } else {
                mClientPelephoneSiteMessagesShowListener.MessagesFailed(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseMessages> call, Throwable t) {
        if(mClientPelephoneSiteMessagesShowListener!=null) mClientPelephoneSiteMessagesShowListener.MessagesFailedOther(t);
    }

    /**
     * Passes only a non-null body whose error code equals "0" ignoring case; a null body from a
     * non-2xx reply fails.
     */
    private boolean isSuccess(RFPelephoneSiteResponseMessages response) {
        return response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0") ;
    }



}
