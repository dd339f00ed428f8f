package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteMenus;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSMenus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client to get Pelephone Site Menus
 */
public class RFClientPelephoneSiteMenus extends RFClient implements Callback<RFPelpehoneSiteMenus>
{
    /*********************************************************************
     *  Externals Interface
     **********************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteMenusListener mClientPelephoneSiteMenusListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteMenus(IRFClientPelephoneSiteMenusListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteMenusListener = listener;
    }

    /**
     * Ask Retrofit to get Pelephone Site Menus
     */
    public void getMenus()
    {
        // Build or setup exceptions are reported synchronously through menusFailedOther, the same
        // callback onFailure uses.
        try
        {
            // A new Retrofit instance and API proxy are built per request; nothing is reused.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite);  // Building Retrofit with end point and header
            RFApiGetPSMenus RFApiGetPSMenus = retrofit.create(RFApiGetPSMenus.class);
            Call<RFPelpehoneSiteMenus> callRequest = RFApiGetPSMenus.getMenus();

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so the result comes back through onResponse or
                // onFailure.
                callRequest.enqueue(this);
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteMenusListener.menusFailedOther(e);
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
    public void onResponse(Call<RFPelpehoneSiteMenus> call, Response<RFPelpehoneSiteMenus> response)
    {
        // HTTP error statuses also arrive here with a null body, which counts as failure.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteMenusListener.menusSuccess(response.body());
        }
        else
        {
            // The body may be null here, so listeners must check it before use.
            mClientPelephoneSiteMenusListener.menusFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelpehoneSiteMenus> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here instead of onResponse.
        mClientPelephoneSiteMenusListener.menusFailedOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelpehoneSiteMenus response)
    {
        // Only a non-null body with error code exactly "0" succeeds. For example, null or "1" goes
        // to menusFailed.
        return ((response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0")));
    }
}
