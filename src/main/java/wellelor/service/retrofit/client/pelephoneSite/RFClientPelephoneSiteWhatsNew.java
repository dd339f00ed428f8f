/*
 * Fetches the "what's new" content from the pelephoneSite HTTPS endpoint and hands the outcome to
 * the listener given at construction. whatsNew enqueues the request with this object as its
 * callback, so results arrive asynchronously through onResponse or onFailure. A reply counts as
 * success only when its error code is "0" and its text is present. Otherwise the body, possibly
 * null, goes to whatsNewFailed, while setup exceptions and transport failures go to
 * whatsNewFailedOther.
 */
package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseWhatsNew;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSWhatsNew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RFClientPelephoneSiteWhatsNew extends RFClient implements Callback<RFPelephoneSiteResponseWhatsNew> {

    /**
     * Target for every result callback; set once in the constructor.
     */
    private IRFClientPelephoneSiteWhatsNewListener mClientPelephoneSiteWhatsNewListener = null;

    public RFClientPelephoneSiteWhatsNew(IRFClientPelephoneSiteWhatsNewListener aClientPelephoneSiteWhatsNewListener) {
        mClientPelephoneSiteWhatsNewListener = aClientPelephoneSiteWhatsNewListener;
    }

    public void whatsNew() {
        try {

            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);

            RFApiGetPSWhatsNew service = retrofit.create(RFApiGetPSWhatsNew.class);

            Call<RFPelephoneSiteResponseWhatsNew> call = service.getWhatsNew();
            if (call == null) {
                call.cancel();
            } else {
                call.enqueue(this);
            }
        } catch (Exception e) {
            // Setup errors reach the listener synchronously, before anything is sent.
            mClientPelephoneSiteWhatsNewListener.whatsNewFailedOther(e);
        }
    }


    @Override
    public void onResponse(Call<RFPelephoneSiteResponseWhatsNew> call, Response<RFPelephoneSiteResponseWhatsNew> response) {
        if (isSuccess(response.body())) {
            mClientPelephoneSiteWhatsNewListener.whatsNewSuccess(response.body());
        } else {
            mClientPelephoneSiteWhatsNewListener.whatsNewFailed(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFPelephoneSiteResponseWhatsNew> call, Throwable t) {
        mClientPelephoneSiteWhatsNewListener.whatsNewFailedOther(t);
    }

    /**
     * Stricter than a bare error-code test: an error code of "0" with null text still fails, so
     * whatsNewSuccess always receives non-null text.
     */
    private boolean isSuccess(RFPelephoneSiteResponseWhatsNew response) {
        return response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0") && response.getText() != null ;
    }



}
