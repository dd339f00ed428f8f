/*
 * Requests a response carrying a token from the pelephoneSite HTTPS endpoint, with headers from
 * buildRetrofitWithHeader and no call arguments, and reports the outcome to one listener.
 * checkSpecialPermission only enqueues the call, and the reply comes back later through onResponse
 * or onFailure. A non-null body is classified by its token alone; its error code is not read here.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSCheckSpecialPermission;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteCheckSpecialPermission extends RFClient implements Callback<RFPelephoneSiteResponseCheckSpecialPermission> {


    /**
     * Set once in the constructor; all outcomes of this instance's calls go to it.
     */
    private IRFClientPelephoneSiteCheckSpecialPermissionListener mClientPelephoneSiteCheckSpecialPermissionListener = null;

    public RFClientPelephoneSiteCheckSpecialPermission(IRFClientPelephoneSiteCheckSpecialPermissionListener clientPelephoneSiteCheckSpecialPermissionListener) {
        this.mClientPelephoneSiteCheckSpecialPermissionListener = clientPelephoneSiteCheckSpecialPermissionListener;
    }



    /**
     * Returns at once. An exception from building Retrofit, creating the proxy or enqueueing goes
     * straight to checkSpecialPermissionFailedOther, on the calling thread.
     */
    public void checkSpecialPermission(){

        try {
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
            RFApiGetPSCheckSpecialPermission client = retrofit.create(RFApiGetPSCheckSpecialPermission.class);
            Call<RFPelephoneSiteResponseCheckSpecialPermission> call = client.checkSpecialPermission();
            call.enqueue(this);
        }catch (Exception e){
            mClientPelephoneSiteCheckSpecialPermissionListener.checkSpecialPermissionFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFPelephoneSiteResponseCheckSpecialPermission> call, Response<RFPelephoneSiteResponseCheckSpecialPermission> response) {

        // An HTTP error status or an empty body leaves no response to judge. A null token goes to
        // checkSpecialPermissionNotRecognize, and any non-null token goes to
        // checkSpecialPermissionRecognize.
        if(response.body() == null){
            // Transport errors from onFailure reach the same method, so the listener can tell this
            // case apart only by the Throwable's message.
            mClientPelephoneSiteCheckSpecialPermissionListener.checkSpecialPermissionFailedOther(new Throwable("RESPONSE = NULL!!!"));
        }else if(isRecognize(response.body())){
            mClientPelephoneSiteCheckSpecialPermissionListener.checkSpecialPermissionNotRecognize(response.body());
        }else{
            mClientPelephoneSiteCheckSpecialPermissionListener.checkSpecialPermissionRecognize(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseCheckSpecialPermission> call, Throwable t) {
        // Retrofit calls this for network errors, timeouts, and failures to build the request or
        // convert the reply.
        mClientPelephoneSiteCheckSpecialPermissionListener.checkSpecialPermissionFailedOther(t);
    }

    /**
     * True exactly when the token is null. For example, a body with token null yields true, while
     * any non-null token yields false.
     */
    private boolean isRecognize(RFPelephoneSiteResponseCheckSpecialPermission body) {
        return body.getToken() == null;
    }
}
