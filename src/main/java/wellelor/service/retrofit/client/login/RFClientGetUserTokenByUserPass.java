/*
 * Asks the login service for a user token by user name and password and passes the result to a
 * listener. getUserTokenByUserPass builds the RFApiGetUserTokenByUserPass service over https with
 * the login header, sends both credentials in one request, and enqueues the call with this object
 * as its callback. Retrofit then calls onResponse or onFailure. Callers get no return value, only
 * one listener call per outcome.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByUserPass;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByUserPass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientGetUserTokenByUserPass extends RFClient implements Callback<RFResponseGetUserTokenByUserPass> {

    /**
     * Set only by the constructor; every outcome path, including the catch block, calls through
     * it.
     */
    private IRFClientGetUserTokenByUserPassListener mClientGetUserTokenByUserPassListener = null;

    public RFClientGetUserTokenByUserPass(IRFClientGetUserTokenByUserPassListener listener){
        mClientGetUserTokenByUserPassListener = listener;
    }

    public void getUserTokenByUserPass(String userName, String password) {
        // Exceptions thrown while building the service or the request skip the network and go
        // straight to getUserTokenByUserPassFailedOther.
        try {
            RFApiGetUserTokenByUserPass reposApi = buildRetrofitWithLoginHeader(UrlType.https, UrlName.login).create(RFApiGetUserTokenByUserPass.class);
            RFRequestGetUserTokenByUserPass req = new RFRequestGetUserTokenByUserPass(userName, password);
            Call<RFResponseGetUserTokenByUserPass> call = reposApi.getUserToken(req);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            mClientGetUserTokenByUserPassListener.getUserTokenByUserPassFailedOther(e);
        }
    }

    /**
     * Retrofit gives a null body for non-2xx statuses; that empty response is reported as a
     * throwable and never reaches getUserTokenByUserPassFailed.
     */
    @Override
    public void onResponse(Call<RFResponseGetUserTokenByUserPass> call, Response<RFResponseGetUserTokenByUserPass> response) {
        if (isEmptyResponse(response.body()))
            mClientGetUserTokenByUserPassListener.getUserTokenByUserPassFailedOther(new Throwable("RESPONSE = NULL!!!"));
        else if (isRetCodeSuccess(response.body()))
            mClientGetUserTokenByUserPassListener.getUserTokenByUserPassSuccess(response.body());
        else
            mClientGetUserTokenByUserPassListener.getUserTokenByUserPassFailed(response.body());
    }

    @Override
    public void onFailure(Call<RFResponseGetUserTokenByUserPass> call, Throwable t) {
        // Retrofit calls this when no usable response came back, for example on a network error,
        // and the throwable is passed on unchanged.
        mClientGetUserTokenByUserPassListener.getUserTokenByUserPassFailedOther(t);
    }
}
