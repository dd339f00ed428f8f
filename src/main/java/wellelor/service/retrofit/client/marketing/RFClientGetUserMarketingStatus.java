/*
 * Fetches a subscriber's marketing status and passes it to a listener. getUserMarketingStatus
 * builds RFApiGetMarketing with plain buildRetrofit, without the login header, on the same
 * UrlName.updateUserMarketing endpoint as the update client. It passes msidn straight to the
 * service method and enqueues the call with this object as its callback. onResponse then
 * classifies the body with this class's own failure test.
 */
package wellelor.service.retrofit.client.marketing;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.marketing.RFApiGetMarketing;
import wellelor.service.retrofit.pojos.response.marketing.RFResponseGetUserMarketingStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientGetUserMarketingStatus extends RFClient implements Callback<RFResponseGetUserMarketingStatus> {

    private IRFClientGetUserMarketingStatusListener mClientGetUserMarketingStatusListener= null;

    public RFClientGetUserMarketingStatus(IRFClientGetUserMarketingStatusListener listener){
        mClientGetUserMarketingStatusListener = listener;
    }

    public void getUserMarketingStatus(String msidn) {
        try {
            RFApiGetMarketing reposApi = buildRetrofit(UrlType.https, UrlName.updateUserMarketing).create(RFApiGetMarketing.class);
            Call<RFResponseGetUserMarketingStatus> call = reposApi.getUserMarketingStatus(msidn);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            mClientGetUserMarketingStatusListener.getUserMarketingFailedOther(e);
        }
    }

    /**
     * Reports failure only for a non-null return code other than "0", ignoring case. For example,
     * "5" fails, while "0" and a missing code both count as success. It calls getRetCode on the
     * argument directly, so a null body must not reach it.
     */
    private  boolean isUserUpdaUserMarketingFailed(RFResponseGetUserMarketingStatus response){
        return response.getRetCode() != null && !response.getRetCode().equalsIgnoreCase("0");
    }

    @Override
    public void onResponse(Call<RFResponseGetUserMarketingStatus> call, Response<RFResponseGetUserMarketingStatus> response) {
        // The failure test runs first, so any non-empty body it does not reject reaches
        // getUserMarketingSuccess.
        if (isEmptyResponse(response.body()))
            mClientGetUserMarketingStatusListener.getUserMarketingFailedOther(new Throwable("RESPONSE = NULL!!!"));
        else if (isUserUpdaUserMarketingFailed(response.body()))
            mClientGetUserMarketingStatusListener.getUserMarketingFailed(response.body());
        else
            mClientGetUserMarketingStatusListener.getUserMarketingSuccess(response.body());
    }

    @Override
    public void onFailure(Call<RFResponseGetUserMarketingStatus> call, Throwable t) {
        mClientGetUserMarketingStatusListener.getUserMarketingFailedOther(t);
    }

}
