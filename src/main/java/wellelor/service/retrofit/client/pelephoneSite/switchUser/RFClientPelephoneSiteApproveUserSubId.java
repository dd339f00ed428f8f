/*
 * Sends a code, a customer id and a permission flag to the pelephoneSite HTTPS endpoint and
 * reports the result to one listener. approveUserSubId builds a Retrofit instance with headers,
 * creates the API proxy and enqueues the call, so the result arrives later through onResponse or
 * onFailure. onResponse sorts a non-null body into success or failure by its error code. Missing
 * bodies and transport errors both end in approveUserSubIdFailedOther.
 */
package wellelor.service.retrofit.client.pelephoneSite.switchUser;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPSApproveUserSubId;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPSApproveUserSubId;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteApproveUserSubId extends RFClient implements Callback<RFPelephoneSiteResponseCheckSpecialPermission> {


    /**
     * Set once in the constructor; every outcome path of every call on this instance reports to
     * it.
     */
    private IRFClientPelephoneSiteApprovesUserSubIdListener mClientPelephoneSiteApprovesUserSubIdListener = null;

    public RFClientPelephoneSiteApproveUserSubId(IRFClientPelephoneSiteApprovesUserSubIdListener clientPelephoneSiteApprovesUserSubIdListener) {
        this.mClientPelephoneSiteApprovesUserSubIdListener = clientPelephoneSiteApprovesUserSubIdListener;
    }

    /**
     * Returns at once, and the outcome comes later. An exception while building Retrofit, creating
     * the proxy or enqueueing goes straight to approveUserSubIdFailedOther, on the calling thread.
     */
    public void approveUserSubId(String code, String customerId, boolean addSpecialPermission){

        try {
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
            RFApiPSApproveUserSubId client = retrofit.create(RFApiPSApproveUserSubId.class);
            Call<RFPelephoneSiteResponseCheckSpecialPermission> call = client.approveUserSubId(new RFRequestPSApproveUserSubId(code, customerId, addSpecialPermission ));
            call.enqueue(this);
        }catch (Exception e){
            mClientPelephoneSiteApprovesUserSubIdListener.approveUserSubIdFailedOther(e);
        }
    }

    @Override
    public void onResponse(Call<RFPelephoneSiteResponseCheckSpecialPermission> call, Response<RFPelephoneSiteResponseCheckSpecialPermission> response) {

        // An HTTP error status or an empty body leaves no response to judge.
        if(response.body() == null){
            mClientPelephoneSiteApprovesUserSubIdListener.approveUserSubIdFailedOther(new Throwable("RESPONSE = NULL!!!"));
        }else if(isSuccess(response.body())){
            mClientPelephoneSiteApprovesUserSubIdListener.approveUserSubIdSuccess(response.body());
        }else{
            // The body was parsed, but its error code is null or not "0", so the whole body goes
            // to the listener to inspect.
            mClientPelephoneSiteApprovesUserSubIdListener.approveUserSubIdFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseCheckSpecialPermission> call, Throwable t) {
        // Retrofit calls this for network errors, timeouts, and failures to build the request or
        // convert the reply.
        mClientPelephoneSiteApprovesUserSubIdListener.approveUserSubIdFailedOther(t);
    }


    /**
     * Only an error code of "0" counts as success, compared ignoring case. For example, "0"
     * succeeds, while "1" or a null code fails.
     */
    private boolean isSuccess(RFPelephoneSiteResponseCheckSpecialPermission body) {
        return (body.getErrorCode() != null && body.getErrorCode().equalsIgnoreCase("0"));
    }
}
