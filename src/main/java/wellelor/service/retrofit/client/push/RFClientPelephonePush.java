/*
 * Sends a phone number and a device token to the pelephonePush HTTPS endpoint through
 * buildRetrofit, and reports back through IRFClientPelephonePushListener. sendPushToken enqueues
 * the call with this object as the callback. onResponse passes the whole Response to
 * GetPelephonePushSuccess, and onFailure forwards transport errors to GetPelephonePushFailedOther.
 */
package wellelor.service.retrofit.client.push;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.push.RFPelephonePush;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephonePush extends RFClient implements Callback<String> {

    private IRFClientPelephonePushListener mClientPelephonePushListener;

    public RFClientPelephonePush(IRFClientPelephonePushListener clientPelephonePushListener) {
        this.mClientPelephonePushListener = clientPelephonePushListener;
    }

    /**
     * Returns right away, and the result reaches the listener later.
     */
    public void sendPushToken(String phoneNumber, String deviceToken) {
        try {
            Retrofit retrofit = buildRetrofit(UrlType.https, UrlName.pelephonePush);
            RFPelephonePush client = retrofit.create(RFPelephonePush.class);
            // The first two arguments are fixed, and only phoneNumber and deviceToken come from
            // the caller.
            Call<String> call = client.sendPushToken("178", "2", phoneNumber, deviceToken);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only status 200 is reported. Any other status, such as 201 or 404, reaches neither
        // listener method.
        if (response.code() == 200) {
            mClientPelephonePushListener.GetPelephonePushSuccess(response);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Retrofit calls this for network errors, timeouts, and failures to build the request or
        // convert the reply.
        mClientPelephonePushListener.GetPelephonePushFailedOther(t);
    }
}
