/*
 * Requests a user token by HI from the login host, using a request built with no arguments and the
 * SessionID header. It reports one of three outcomes: success for retCode "0", failure with the
 * body otherwise, or FailedOther for a null body, a transport error or an exception while building
 * the call.
 */
package wellelor.service.retrofit.client.login;

import android.util.Log;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByHI;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByHI;
import wellelor.service.retrofit.restapi.login.RFApiGetUserTokenByByHI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientGetUserTokenByHI extends RFClient implements Callback<RFResponseGetUserTokenByHI> {

    private IRFClientGetUserTokenByHIListener mClientGetUserTokenByHIListener = null;

    public RFClientGetUserTokenByHI(IRFClientGetUserTokenByHIListener watcher) {
        mClientGetUserTokenByHIListener = watcher;
    }

    @Override
    public void onResponse(Call<RFResponseGetUserTokenByHI> call, Response<RFResponseGetUserTokenByHI> response) {

        // Tested first because isRetCodeSuccess also returns false for null, which would send a
        // null body to getUserTokenByHIFailed.
        if (isEmptyResponse(response.body()))
        {
            mClientGetUserTokenByHIListener.getUserTokenByHIFailedOther(new Throwable("RESPONSE = NULL!!!"));
        }
        else if (isRetCodeSuccess(response.body()))
        {
            mClientGetUserTokenByHIListener.getUserTokenByHISuccess(response.body());
        }
        else
        {
            mClientGetUserTokenByHIListener.getUserTokenByHIFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFResponseGetUserTokenByHI> call, Throwable t) {
        mClientGetUserTokenByHIListener.getUserTokenByHIFailedOther(t);
    }


    public void getUserTokenByHI() {

        try {
            RFApiGetUserTokenByByHI getUserTokenByHIApi = buildRetrofitWithLoginHeader(UrlType.http, UrlName.login).create(RFApiGetUserTokenByByHI.class);


            // Prepare the Call
            Call<RFResponseGetUserTokenByHI> call = getUserTokenByHIApi.getUserToken(new RFRequestGetUserTokenByHI());

            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }

        } catch (Exception e) {
            // Logged under the TESTOTP tag before the listener receives the exception.
            Log.i("TESTOTP", "getUserTokenByHIFailed" + e.getMessage());
            mClientGetUserTokenByHIListener.getUserTokenByHIFailedOther(e);
        }
    }
}
