/*
 * Checks the app version against the login host by sending os, app version and language over https
 * with the SessionID header. A body with retCode "0" leads to a forced update, a recommended one
 * or plain success, in that priority. Any other body, null included, goes to forceUpdateFailed,
 * and exceptions or transport failures go to forceUpdateFailedOther.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestForceUpdate;
import wellelor.service.retrofit.pojos.response.login.RFResponseForceUpdate;
import wellelor.service.retrofit.restapi.login.RFApiForceUpdate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientForceUpdate extends RFClient implements Callback<RFResponseForceUpdate> {
    private IRFClientForceUpdateListener mClientForceUpdateListener = null;

    public RFClientForceUpdate(IRFClientForceUpdateListener nForceUpdateCallback) {
        mClientForceUpdateListener = nForceUpdateCallback;
    }

    public void forceUpdate(String os, String appVersion, String lang) {

        try
        {
            RFApiForceUpdate clientForceUpdate = buildRetrofitWithLoginHeader(UrlType.https, UrlName.login).create(RFApiForceUpdate.class);
            Call<RFResponseForceUpdate> call = clientForceUpdate.forceUpdate(new RFRequestForceUpdate(os, appVersion, lang));
            // Enqueued asynchronously; on Android, Retrofit runs the callbacks, and so the
            // listener, on the main thread.
            call.enqueue(this);
        }
        catch (Exception e)
        {
            mClientForceUpdateListener.forceUpdateFailedOther(e);
        }
    }

    private boolean isNeedForceUpdate(RFResponseForceUpdate body) {
        // Only "Y", ignoring case, counts; null, empty or any other value such as "N" means no
        // forced update.
        return body.getForceUpd() != null && !body.getForceUpd().isEmpty() && body.getForceUpd().equalsIgnoreCase("Y");
    }

    private boolean isRecommendedUpdate(RFResponseForceUpdate body) {
        return body.getRecommendedUpd() != null && !body.getRecommendedUpd().isEmpty() && body.getRecommendedUpd().equalsIgnoreCase("Y");
    }

    /**
     * Null-safe on the body, unlike the two flag checks above, which onResponse calls only after
     * this returns true.
     */
    private boolean isSuccess(RFResponseForceUpdate body) {
        return body != null && body.getRetCode() != null && !body.getRetCode().isEmpty() && body.getRetCode().equalsIgnoreCase("0");
    }

    @Override
    public void onResponse(Call<RFResponseForceUpdate> call, Response<RFResponseForceUpdate> response) {
        if (isSuccess(response.body()))
        {
            // Forced wins over recommended: with both flags "Y", only needForceUpdate is called.
            if (isNeedForceUpdate(response.body()))
            {
                this.mClientForceUpdateListener.needForceUpdate(response.body());
            }
            else if (isRecommendedUpdate(response.body()))
            {
                this.mClientForceUpdateListener.needRecommendedUpdate(response.body());
            }
            else
            {
                this.mClientForceUpdateListener.forceUpdateSuccess(response.body());
            }
        }
        else {
            // response.body() can be null here, e.g. for a non-2xx reply, so forceUpdateFailed
            // must accept null.
            this.mClientForceUpdateListener.forceUpdateFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFResponseForceUpdate> call, Throwable t) {
        this.mClientForceUpdateListener.forceUpdateFailedOther(t);
    }
}
