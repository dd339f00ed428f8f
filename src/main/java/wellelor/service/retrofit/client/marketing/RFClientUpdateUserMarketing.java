/*
 * Sends a user's marketing choice and email to the marketing service and passes the outcome to a
 * listener. updateUserMarketing builds RFApiUpdateUserMarketing with plain buildRetrofit on the
 * https updateUserMarketing endpoint. It wraps the access token, indicator and email in one
 * request and enqueues the call with this object as its callback. onResponse classifies the reply
 * with a failure test of the same shape as the status client's.
 */
package wellelor.service.retrofit.client.marketing;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.marketing.RFApiUpdateUserMarketing;
import wellelor.service.retrofit.pojos.request.marketing.RFRequestUpdateUserMarketing;
import wellelor.service.retrofit.pojos.response.marketing.RFResponseUpdateUserMarketing;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientUpdateUserMarketing extends RFClient implements Callback<RFResponseUpdateUserMarketing> {

    private IRFClientSendUpdateUserMarketingListener mClientSendUpdateUserMarketingListener = null;

    public RFClientUpdateUserMarketing(IRFClientSendUpdateUserMarketingListener listener){
        mClientSendUpdateUserMarketingListener = listener;
    }

    /**
     * marketingInd and email go into the request exactly as given, with no format check;
     * exceptions while building are reported through updateUserMarketingFailedOther.
     */
    public void updateUserMarketing(String accessToken, String marketingInd, String email) {
        try {
            RFApiUpdateUserMarketing reposApi = buildRetrofit(UrlType.https, UrlName.updateUserMarketing).create(RFApiUpdateUserMarketing.class);
            RFRequestUpdateUserMarketing req = new RFRequestUpdateUserMarketing(accessToken, marketingInd, email);
            Call<RFResponseUpdateUserMarketing> call = reposApi.updateUserMarketing(req);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            mClientSendUpdateUserMarketingListener.updateUserMarketingFailedOther(e);
        }
    }

    /**
     * A body fails only when its return code is present and not "0", ignoring case. For example,
     * "2" fails, and "0" or a null code both pass. It calls getRetCode on the body directly, so a
     * null body cannot be passed to it.
     */
    private  boolean isUserUpdaUserMarketingFailed(RFResponseUpdateUserMarketing response){
        return response.getRetCode() != null && !response.getRetCode().equalsIgnoreCase("0");
    }

    @Override
    public void onResponse(Call<RFResponseUpdateUserMarketing> call, Response<RFResponseUpdateUserMarketing> response) {
        // The empty check runs before isUserUpdaUserMarketingFailed reads the body. Any body that
        // test does not reject goes to updateUserMarketingSuccess.
        if (isEmptyResponse(response.body()))
            mClientSendUpdateUserMarketingListener.updateUserMarketingFailedOther(new Throwable("RESPONSE = NULL!!!"));
        else if (isUserUpdaUserMarketingFailed(response.body()))
            mClientSendUpdateUserMarketingListener.updateUserMarketingFailed(response.body());
        else
            mClientSendUpdateUserMarketingListener.updateUserMarketingSuccess(response.body());
    }

    @Override
    public void onFailure(Call<RFResponseUpdateUserMarketing> call, Throwable t) {
        // Network errors and other failures Retrofit reports end in
        // updateUserMarketingFailedOther, the same method used for empty bodies and build
        // exceptions.
        mClientSendUpdateUserMarketingListener.updateUserMarketingFailedOther(t);
    }

}
