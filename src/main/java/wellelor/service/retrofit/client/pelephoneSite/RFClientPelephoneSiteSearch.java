package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteSearch;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseSearch;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPelephoneSiteSearch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client Pelephone Site Search
 * Handle Search request by using retrofit with call back object for success or failure.
 */
public class RFClientPelephoneSiteSearch extends RFClient implements Callback<RFPelephoneSiteResponseSearch>
{
    /***************************************************************
     *  Externals Interface
     ****************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteSearchListener mClientPelephoneSiteSearchListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteSearch(IRFClientPelephoneSiteSearchListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteSearchListener = listener;
    }


    /**
     * Ask Retrofit to search the Pelephone Site
     */
    public void search(String searchCriteria)
    {
        // Errors while building the client or the request body are reported through
        // searchFailedOther before search returns. Network outcomes arrive later through the
        // callbacks.
        try
        {
            // A new Retrofit instance and API proxy are built per search, so nothing is shared
            // between searches.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);
            RFApiPelephoneSiteSearch callApiSearch = retrofit.create(RFApiPelephoneSiteSearch.class); // Creates the API implementation
            // The criteria are wrapped in a request body object as given. Empty or null text is
            // not filtered here.
            Call<RFPelephoneSiteResponseSearch> callRequest = callApiSearch.search( new RFRequestPelephoneSiteSearch(searchCriteria));

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so overlapping searches all report to the same
                // listener in whatever order they complete.
                callRequest.enqueue(this); // Asynchronous call
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteSearchListener.searchFailedOther(e);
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
    public void onResponse(Call<RFPelephoneSiteResponseSearch> call, Response<RFPelephoneSiteResponseSearch> response)
    {
        // HTTP error statuses also land here with a null body, which counts as a failed search.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteSearchListener.searchSuccess(response.body());
        }
        else
        {
            // searchFailed may receive null, either from an HTTP error status or from an empty
            // body.
            mClientPelephoneSiteSearchListener.searchFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephoneSiteResponseSearch> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here, sharing
        // searchFailedOther with setup failures.
        mClientPelephoneSiteSearchListener.searchFailedOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephoneSiteResponseSearch response)
    {
        // A search succeeds only with a non-null body whose error code is exactly "0". For
        // example, a missing code or "1" counts as failure.
        return (response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0"));
    }
}
