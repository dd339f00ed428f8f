/*
 * Requests a short token from the pelephoneSite HTTPS endpoint and reports the outcome to the
 * listener given at construction. getShortToken builds the Retrofit service and enqueues the
 * request with this object as its callback, so the result arrives later through onResponse or
 * onFailure, not as a return value. Only a body whose error code is "0" counts as success. Any
 * other body, including a null one, goes to shortTokenFailed, while exceptions thrown during setup
 * and transport failures go to shortTokenFailedOther.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseShortToken;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSShortToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteShortToken extends RFClient implements Callback<RFPelephoneSiteResponseShortToken> {

    /**
     * Receives every outcome of the request; assigned once in the constructor.
     */
    private IRFClientPelephoneSiteShortTokenListener mClientPelephoneSiteShortTokenListener = null;

    public RFClientPelephoneSiteShortToken(IRFClientPelephoneSiteShortTokenListener aClientPelephoneSiteShortTokenListener) {
        mClientPelephoneSiteShortTokenListener = aClientPelephoneSiteShortTokenListener;
    }

    public void getShortToken() {
        try {

            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);

            RFApiGetPSShortToken service = retrofit.create(RFApiGetPSShortToken.class);

            Call<RFPelephoneSiteResponseShortToken> call = service.getShortToken();
            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }
        } catch (Exception e) {
            // Errors thrown while building the request are reported here, synchronously on the
            // caller's thread, before any request is sent.
            mClientPelephoneSiteShortTokenListener.shortTokenFailedOther(e);
        }
    }


    @Override
    public void onResponse(Call<RFPelephoneSiteResponseShortToken> call, Response<RFPelephoneSiteResponseShortToken> response) {
        if (isSuccess(response.body())) {
            mClientPelephoneSiteShortTokenListener.shortTokenSuccess(response.body());
        } else {
            mClientPelephoneSiteShortTokenListener.shortTokenFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseShortToken> call, Throwable t) {
        mClientPelephoneSiteShortTokenListener.shortTokenFailedOther(t);
    }

    /**
     * The check ignores case, so error code "0" passes while "1" or null fail; a non-2xx reply
     * leaves body() null and fails too.
     */
    private boolean isSuccess(RFPelephoneSiteResponseShortToken response) {
        return response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0");
    }



}
