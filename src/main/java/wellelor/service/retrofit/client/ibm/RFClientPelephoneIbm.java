/*
 * Sends qualifier, destination and subscriber group as an RFRequestPelephoneSiteIbm through the
 * RFPelephoneIbm endpoint at the pelephoneSite base, using a client without auth headers. The call
 * is enqueued asynchronously and there is no listener, so the caller receives no result or error
 * from it.
 */
package wellelor.service.retrofit.client.ibm;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.ibm.RFPelephoneIbm;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteIbm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RFClientPelephoneIbm extends RFClient implements Callback<Object> {

    public void sendIbm(String qualifier, String destination, String subscriberGrp)
    {
        try {
            RFPelephoneIbm pelephoneIbm = buildRetrofit(UrlType.https, UrlName.pelephoneSite).create(RFPelephoneIbm.class);

            Call<Object> call = pelephoneIbm.sendIbm(new RFRequestPelephoneSiteIbm(qualifier, destination, subscriberGrp));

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


    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        response.code();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        t.getMessage();
    }
}
