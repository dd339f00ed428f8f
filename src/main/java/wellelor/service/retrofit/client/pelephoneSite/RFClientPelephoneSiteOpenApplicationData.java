package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseOpenApplicationData;
import wellelor.service.retrofit.restapi.pelephoneSite.RFGetPSOpenApplicationData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client to get Pelephone Site OpenApplication Data
 */
public class RFClientPelephoneSiteOpenApplicationData extends RFClient implements Callback<RFPelephoneSiteResponseOpenApplicationData>
{
    /*********************************************************************
     *  Externals Interface
     **********************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteOpenApplicationDataListener mClientPelephoneSiteOpenApplicationDataListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteOpenApplicationData(IRFClientPelephoneSiteOpenApplicationDataListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteOpenApplicationDataListener = listener;
    }

    /**
     * Ask Retrofit to get Pelephone Site OpenApplication Data
     */
    public void openApplicationData()
    {
        // Exceptions while building the client or the call are reported through
        // OpenApplicationDataFailedOther before openApplicationData returns. Network results
        // arrive later through the callbacks.
        try
        {
            // A new Retrofit instance with the header variant is built on every request; nothing
            // is reused.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
            RFGetPSOpenApplicationData RFGetPSOpenApplicationData = retrofit.create(RFGetPSOpenApplicationData.class);
            Call<RFPelephoneSiteResponseOpenApplicationData> callRequest = RFGetPSOpenApplicationData.openApplicationData();

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so the result comes back to the same listener
                // through onResponse or onFailure.
                callRequest.enqueue(this);
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteOpenApplicationDataListener.OpenApplicationDataFailedOther(e);
        }
    }


    /*********************************************************************
     *  Retrofit interfaces implementations
     **********************************************************************/

    /**
     * Method: onResponse
     * @param call - Network call
     * @param response - Network response after parsing
     */
    @Override
    public void onResponse(Call<RFPelephoneSiteResponseOpenApplicationData> call, Response<RFPelephoneSiteResponseOpenApplicationData> response)
    {
        // HTTP error statuses also arrive here. Retrofit gives them a null body, which isSuccess
        // treats as failure.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteOpenApplicationDataListener.OpenApplicationDataSuccess(response.body());
        }
        else
        {
            // OpenApplicationDataFailed may receive null, so listeners must check the body before
            // reading fields.
            mClientPelephoneSiteOpenApplicationDataListener.OpenApplicationDataFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephoneSiteResponseOpenApplicationData> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here, sharing
        // OpenApplicationDataFailedOther with setup failures.
        mClientPelephoneSiteOpenApplicationDataListener.OpenApplicationDataFailedOther(t);
    }

    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephoneSiteResponseOpenApplicationData response)
    {
        // Only a non-null body whose error code is exactly "0" succeeds. For example, null or "1"
        // goes to the failed callback.
        return ((response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0")));
    }
}
