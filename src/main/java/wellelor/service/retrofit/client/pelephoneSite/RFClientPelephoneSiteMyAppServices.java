package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyAppServices;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSAppServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client to get Pelephone Site My App Services
 */
public class RFClientPelephoneSiteMyAppServices  extends RFClient implements Callback<RFPelephoneSiteResponseMyAppServices>
{
    /*********************************************************************
     *  Externals Interface
     **********************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteMyAppServicesListener mClientPelephoneSiteMyAppServicesListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteMyAppServices(IRFClientPelephoneSiteMyAppServicesListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteMyAppServicesListener = listener;
    }

    /**
     * Ask Retrofit to get Pelephone Site My App Services
     */
    public void getMyAppServices()
    {
        // Errors while building the client or the call are reported through
        // MyAppServicesFailedOther before getMyAppServices returns. Network outcomes arrive later.
        try
        {
            // A new Retrofit instance and API proxy are built on every request; nothing is cached
            // between calls.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite); // Building Retrofit with end point and header
            RFApiGetPSAppServices RFApiGetPSAppServices = retrofit.create(RFApiGetPSAppServices.class);
            Call<RFPelephoneSiteResponseMyAppServices> callRequest = RFApiGetPSAppServices.getMyAppServices();

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so the result reaches the same listener through
                // onResponse or onFailure.
                callRequest.enqueue(this);
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteMyAppServicesListener.MyAppServicesFailedOther(e);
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
    public void onResponse(Call<RFPelephoneSiteResponseMyAppServices> call, Response<RFPelephoneSiteResponseMyAppServices> response)
    {
        // HTTP error statuses land here too. Their body is null, which isSuccess treats as
        // failure.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteMyAppServicesListener.MyAppServicesSuccess(response.body());
        }
        else
        {
            // The listener may receive null here, either from an HTTP error status or from an
            // empty body.
            mClientPelephoneSiteMyAppServicesListener.MyAppServicesFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephoneSiteResponseMyAppServices> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here, sharing
        // MyAppServicesFailedOther with setup failures.
        mClientPelephoneSiteMyAppServicesListener.MyAppServicesFailedOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephoneSiteResponseMyAppServices response)
    {
        // Success requires a non-null body with error code exactly "0". For example, "00" or a
        // missing code counts as failure.
        return (response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0"));
    }
}
