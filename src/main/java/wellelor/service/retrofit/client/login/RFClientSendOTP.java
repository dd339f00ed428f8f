/*
 * Asks the login service to send a one-time code to a phone number. sendOTP builds RFApiSendOTP
 * over https with the login header and enqueues the call with this object as its callback.
 * onResponse and onFailure then pick one of the listener's three methods.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestSendOTP;
import wellelor.service.retrofit.pojos.response.login.RFResponseSendOTP;
import wellelor.service.retrofit.restapi.login.RFApiSendOTP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientSendOTP extends RFClient implements Callback<RFResponseSendOTP> {

    private IRFClientSendOTPListener mClientSendOTPListener;

    public RFClientSendOTP(IRFClientSendOTPListener listener) {
        mClientSendOTPListener = listener;
    }

    public void sendOTP(String phoneNumber) {
        try {
            RFApiSendOTP reposApi = buildRetrofitWithLoginHeader(UrlType.https, UrlName.login).create(RFApiSendOTP.class);
            RFRequestSendOTP req = new RFRequestSendOTP(phoneNumber);
            Call<RFResponseSendOTP> call = reposApi.sendOTP(req);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            // Build-time exceptions are reported through the same method as transport failures, so
            // the listener cannot tell them apart by method.
            mClientSendOTPListener.sendOTPFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFResponseSendOTP> call, Response<RFResponseSendOTP> response) {
        // An empty body goes to sendOTPFailedOther with a fixed message. A non-empty body goes to
        // sendOTPSuccess or sendOTPFailed according to isRetCodeSuccess.
        if (isEmptyResponse(response.body()))
            mClientSendOTPListener.sendOTPFailedOther(new Throwable("RESPONSE = NULL!!!"));
        else if (isRetCodeSuccess(response.body()))
            mClientSendOTPListener.sendOTPSuccess(response.body());
        else
            mClientSendOTPListener.sendOTPFailed(response.body());
    }

    @Override
    public void onFailure(Call<RFResponseSendOTP> call, Throwable t) {
        mClientSendOTPListener.sendOTPFailedOther(t);
    }

}
