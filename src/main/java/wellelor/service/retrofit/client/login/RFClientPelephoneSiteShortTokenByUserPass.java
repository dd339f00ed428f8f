/*
 * Requests a short token by user name and password and passes the outcome to a listener.
 * getShortTokenByUserPass builds RFApiGetPSUserShortTokenByUserPass on the same https login
 * endpoint with the login header. It reuses the user-pass request type and enqueues the call with
 * this object as its callback. Unlike the other login clients here, success is judged by this
 * class's own isRetCodeSuccess override.
 */
package wellelor.service.retrofit.client.login;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.login.RFRequestGetUserTokenByUserPass;
import wellelor.service.retrofit.pojos.response.login.RFResponseBase;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetShortTokenByUserPass;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSUserShortTokenByUserPass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientPelephoneSiteShortTokenByUserPass extends RFClient implements Callback<RFResponseGetShortTokenByUserPass> {

    private IRFClientPelephoneSiteShortTokenByUserPassListener mClientPelephoneSiteShortTokenByUserPassListener = null;

    public RFClientPelephoneSiteShortTokenByUserPass(IRFClientPelephoneSiteShortTokenByUserPassListener listener){
        mClientPelephoneSiteShortTokenByUserPassListener = listener;
    }

    public  void getShortTokenByUserPass(String userName, String password) {
        try {
            RFApiGetPSUserShortTokenByUserPass reposApi = buildRetrofitWithLoginHeader(UrlType.https, UrlName.login).create(RFApiGetPSUserShortTokenByUserPass.class);
            RFRequestGetUserTokenByUserPass req = new RFRequestGetUserTokenByUserPass(userName, password);
            Call<RFResponseGetShortTokenByUserPass> call = reposApi.getShortTokenByUserPass(req);
            if (call == null)
                call.cancel();
            else
                call.enqueue(this);
        } catch (Exception e) {
            mClientPelephoneSiteShortTokenByUserPassListener.shortTokenByUserPassFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFResponseGetShortTokenByUserPass> call, Response<RFResponseGetShortTokenByUserPass> response) {
        // There is no empty-body check here. A null body makes isRetCodeSuccess false, so
        // shortTokenByUserPassFailed is called with null rather than FailedOther.
        if (isRetCodeSuccess(response.body()))
            mClientPelephoneSiteShortTokenByUserPassListener.shortTokenByUserPassSuccess(response.body());
        else
            mClientPelephoneSiteShortTokenByUserPassListener.shortTokenByUserPassFailed(response.body());
    }

    @Override
    public void onFailure(Call<RFResponseGetShortTokenByUserPass> call, Throwable t) {
        // Transport failures are passed through unchanged.
        mClientPelephoneSiteShortTokenByUserPassListener.shortTokenByUserPassFailedOther(t);
    }


    /**
     * Success needs a non-null response and a return code equal to "0", ignoring case. For
     * example, "0" passes, while null, "00" and "1" all fail.
     */
    @Override
    protected boolean isRetCodeSuccess(RFResponseBase response) {
        return response != null && response.getRetCode() != null && response.getRetCode().equalsIgnoreCase("0") ;
    }
}
