/*
 * Sends a campaign id and a phone number to the pelephonePush HTTPS endpoint. It uses
 * buildRetrofit, without the header variant that the pelephoneSite clients use. The call is
 * enqueued with this object as the callback, and the reply is typed only as Object.
 */
package wellelor.service.retrofit.client.push;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.push.RFPelephoneCampaignPush;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneCampaignPush extends RFClient implements Callback<Object> {

    private IRFClientPelephonePushListener mClientPelephonePushListener;

    public RFClientPelephoneCampaignPush(IRFClientPelephonePushListener clientPelephonePushListener) {
        this.mClientPelephonePushListener = clientPelephonePushListener;
    }

    /**
     * Returns right away, and the request runs asynchronously.
     */
    public void sendPushCampaign(String campaignId, String phoneNumber) {
        try {
            Retrofit retrofit = buildRetrofit(UrlType.https, UrlName.pelephonePush);
            RFPelephoneCampaignPush client = retrofit.create(RFPelephoneCampaignPush.class);
            Call<Object> call = client.sendPushCampaign(campaignId, phoneNumber);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

    }
}
