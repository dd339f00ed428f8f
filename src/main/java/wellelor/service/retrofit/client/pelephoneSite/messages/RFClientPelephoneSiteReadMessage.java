/*
 * Marks one message as read on the pelephoneSite HTTPS endpoint and reports the outcome to the
 * listener given at construction. readMessage packs the id and type into a request body and
 * enqueues the call with this object as the Retrofit callback. The server's reply is judged in
 * onResponse by its error code, and onFailure forwards transport errors. Exceptions thrown while
 * the request is being built reach readMessagesFailedOther on the caller's thread.
 */
package wellelor.service.retrofit.client.pelephoneSite.messages;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSReadMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteReadMessage extends RFClient implements Callback<RFPelephoneSiteResponseMessages> {

    /**
     * Receives every outcome; set only in the constructor.
     */
    private IRFClientPelephoneSiteReadMessagesListener mClientPelephoneSiteReadMessagesListener = null;

    public RFClientPelephoneSiteReadMessage(IRFClientPelephoneSiteReadMessagesListener aClientPelephoneSiteReadMessagesListener) {
        mClientPelephoneSiteReadMessagesListener = aClientPelephoneSiteReadMessagesListener;
    }

    /**
     * Both values are sent to the server unchecked, so any int range is accepted here.
     */
    public void readMessage(int id, int type) {
        try {

            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);

            RFApiPSReadMessage service = retrofit.create(RFApiPSReadMessage.class);

            // One request carries exactly one id and type pair.
            Call<RFPelephoneSiteResponseMessages> call = service.readMessage(new RFRequestPelephoneSiteReadMessage(id, type));
            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }
        } catch (Exception e) {
            mClientPelephoneSiteReadMessagesListener.readMessagesFailedOther(e);
        }
    }


    @Override
    public void onResponse(Call<RFPelephoneSiteResponseMessages> call, Response<RFPelephoneSiteResponseMessages> response) {
        if (isSuccess(response.body())) {
            mClientPelephoneSiteReadMessagesListener.readMessagesSuccess(response.body());
        } else {
            mClientPelephoneSiteReadMessagesListener.readMessagesFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseMessages> call, Throwable t) {
        mClientPelephoneSiteReadMessagesListener.readMessagesFailedOther(t);
    }

    /**
     * An error code of "0" in any case gives readMessagesSuccess; a different or null code, or a
     * null body, gives readMessagesFailed.
     */
    private boolean isSuccess(RFPelephoneSiteResponseMessages response) {
        return response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0") ;
    }



}
