package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseContact;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSContact;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client to get Pelephone Site Contact
 */
public class RFClientPelephoneSiteContact extends RFClient implements Callback<RFPelephoneSiteResponseContact>
{
    /*********************************************************************
     *  Externals Interface
     **********************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneContactListener mClientPelephoneSiteContactListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteContact(IRFClientPelephoneContactListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteContactListener = listener;
    }

    /**
     * Ask Retrofit to get Pelephone Site Contact
     */
    public void getContact()
    {
        // Build or setup exceptions are reported synchronously through contactOther, the same
        // callback used for network failures in onFailure.
        try
        {
            // A new Retrofit instance and API proxy are built per request; nothing is cached.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite); // Building Retrofit with end point and header
            RFApiGetPSContact RFApiGetPSContact = retrofit.create(RFApiGetPSContact.class);
            Call<RFPelephoneSiteResponseContact> callRequest = RFApiGetPSContact.getContact();

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so the result comes back through onResponse or
                // onFailure to the same listener.
                callRequest.enqueue(this);
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteContactListener.contactOther(e);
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
    public void onResponse(Call<RFPelephoneSiteResponseContact> call, Response<RFPelephoneSiteResponseContact> response)
    {
        // HTTP error statuses also arrive here with a null body, which counts as failure.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteContactListener.contactSuccess(response.body());
        }
        else
        {
            // The body passed on may be null, so listeners must check it before reading the error
            // code.
            mClientPelephoneSiteContactListener.contactFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephoneSiteResponseContact> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here, sharing contactOther
        // with setup failures.
        mClientPelephoneSiteContactListener.contactOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephoneSiteResponseContact response)
    {
        // Success requires a non-null body whose error code is exactly "0". For example, null or
        // "2" goes to contactFailed.
        return (response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0"));
    }
}
