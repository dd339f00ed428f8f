/*
 * Asks the login service for a user token by one-time code and passes the result on.
 * getUserTokenByOTP creates the RFApiGetUserTokenByOTP service over https with the login header,
 * packs the three strings into one request, and enqueues the call with this object as its
 * callback. The outcome therefore arrives later, through onResponse or onFailure. Nothing is
 * returned to the caller; each path ends in one listener call.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByOTP;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByOTP;
import wellelor.service.retrofit.restapi.login.RFApiGetUserTokenByOTP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the phone number, register flag and one-time code to the login service and reports one of
 * three outcomes to the listener given in the constructor.
 */
public class RFClientGetUserTokenByOTP extends RFClient implements Callback<RFResponseGetUserTokenByOTP> {
    private IRFClientGetUserTokenByOTPListener mClientGetUserTokenByOTPListener;

    public RFClientGetUserTokenByOTP(IRFClientGetUserTokenByOTPListener listener) {
        mClientGetUserTokenByOTPListener = listener;
    }

    public void getUserTokenByOTP(String phoneNumber, String register, String otp) {
        // Errors while building Retrofit, the service or the request are caught here. They are
        // reported like a transport failure instead of reaching the caller.
        try {
            RFApiGetUserTokenByOTP reposApi = buildRetrofitWithLoginHeader(UrlType.https, UrlName.login).create(RFApiGetUserTokenByOTP.class);
            RFRequestGetUserTokenByOTP req = new RFRequestGetUserTokenByOTP(phoneNumber, register, otp);
            Call<RFResponseGetUserTokenByOTP> call = reposApi.getUserToken(req);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            mClientGetUserTokenByOTPListener.getUserTokenByOTPFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFResponseGetUserTokenByOTP> call, Response<RFResponseGetUserTokenByOTP> response) {
        // An empty body goes to FailedOther with a fixed message. So getUserTokenByOTPFailed only
        // ever receives a non-empty body whose return code isRetCodeSuccess rejected.
        if (isEmptyResponse(response.body()))
            mClientGetUserTokenByOTPListener.getUserTokenByOTPFailedOther(new Throwable("RESPONSE = NULL!!!"));
        else if (isRetCodeSuccess(response.body()))
            mClientGetUserTokenByOTPListener.getUserTokenByOTPSuccess(response.body());
        else
            mClientGetUserTokenByOTPListener.getUserTokenByOTPFailed(response.body());
    }

    @Override
    public void onFailure(Call<RFResponseGetUserTokenByOTP> call, Throwable t) {
        mClientGetUserTokenByOTPListener.getUserTokenByOTPFailedOther(t);
    }
}
