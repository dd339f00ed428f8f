/*
 * Fetches a bundle for a language over https with no extra headers. It hands the bundle to the
 * listener only when the body is non-null and its retCode is "0".
 */
package wellelor.service.retrofit.client.bundle;

import wellelor.service.retrofit.bundle.RFGetBundle;
import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.bundle.RFResponseGetBundle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientGetBundle extends RFClient implements Callback<RFResponseGetBundle> {

    private IRFClientGetBundleListener mClientGetBundleListener = null;

    @Override
    public void onResponse(Call<RFResponseGetBundle> call, Response<RFResponseGetBundle> response) {
        if (isEmptyResponse(response.body()))
            return;
        else if (isRetCodeSuccess(response.body())) {
            // Reached only for a "0" retCode; any other retCode calls no listener method.
            mClientGetBundleListener.GetBundleSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Call<RFResponseGetBundle> call, Throwable t) {

    }

    /**
     * Overloads the base check for this response type, and calls made with an RFResponseGetBundle
     * pick this version. It assumes a non-null body, which onResponse ensures by testing
     * isEmptyResponse first.
     */
    protected boolean isRetCodeSuccess(RFResponseGetBundle body) {
        return body.getRetCode() != null && body.getRetCode().equalsIgnoreCase("0");
    }

    protected boolean isEmptyResponse(final RFResponseGetBundle body) {
        return body == null;
    }

    public RFClientGetBundle(IRFClientGetBundleListener clientGetBundle) {
        this.mClientGetBundleListener = clientGetBundle;
    }

    public void getBundle(String lang)
    {
        try {
            // Built for each call; lang becomes the last path segment after the getBundle base
            // address.
            RFGetBundle getBundle = buildRetrofit(UrlType.https, UrlName.getBundle).create(RFGetBundle.class);

            Call<RFResponseGetBundle> call = getBundle.getBundle(lang);

            if (call == null)
            {
                call.cancel();
            } else {
                call.enqueue(this);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
