/*
 * Sends a sub id to the pelephoneSite HTTPS endpoint, with headers from buildRetrofitWithHeader,
 * and reports the result to one listener. loginSub wraps the id in a request object and enqueues
 * the call, so the result arrives later through onResponse or onFailure. A non-null body is judged
 * by its error code, and the reply is parsed as the same response type used by the permission
 * check.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSLoginSub;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSLoginSub;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteLoginSub extends RFClient implements Callback<RFPelephoneSiteResponseCheckSpecialPermission> {

    /**
     * Set once in the constructor; every outcome of every call on this instance reports to it.
     */
    private IRFClientPelephoneSiteLoginSubListener mClientPelephoneSiteLoginSubListener = null;

    public RFClientPelephoneSiteLoginSub(IRFClientPelephoneSiteLoginSubListener clientPelephoneSiteLoginSubListener) {
        this.mClientPelephoneSiteLoginSubListener = clientPelephoneSiteLoginSubListener;
    }

    /**
     * Returns at once. An exception during setup or enqueueing goes straight to
     * loginSubFailedOther, on the calling thread.
     */
    public void loginSub(String subId){

        try {
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
            RFApiPSLoginSub client = retrofit.create(RFApiPSLoginSub.class);
            Call<RFPelephoneSiteResponseCheckSpecialPermission> call = client.loginSub(new RFRequestPSLoginSub(subId));
            call.enqueue(this);
        }catch (Exception e){
            mClientPelephoneSiteLoginSubListener.loginSubFailedOther(e);
        }
    }



    @Override
    public void onResponse(Call<RFPelephoneSiteResponseCheckSpecialPermission> call, Response<RFPelephoneSiteResponseCheckSpecialPermission> response) {

        // An HTTP error status or an empty body leaves no response to judge.
        if(response.body() == null){
            mClientPelephoneSiteLoginSubListener.loginSubFailedOther(new Throwable("RESPONSE = NULL!!!"));
        }else if(isSuccess(response.body())){
            mClientPelephoneSiteLoginSubListener.loginSubSuccess(response.body());
        }else{
            // The body was parsed, but its error code is null or not "0", so it is passed on
            // whole.
            mClientPelephoneSiteLoginSubListener.loginSubFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseCheckSpecialPermission> call, Throwable t) {
        // Retrofit calls this for network errors, timeouts, and failures to build the request or
        // convert the reply.
        mClientPelephoneSiteLoginSubListener.loginSubFailedOther(t);
    }

    /**
     * Success means an error code equal to "0", ignoring case. For example, "0" passes, while null
     * or "2" fails.
     */
    private boolean isSuccess(RFPelephoneSiteResponseCheckSpecialPermission body) {
        return (body.getErrorCode() != null && body.getErrorCode().equalsIgnoreCase("0"));
    }
}
