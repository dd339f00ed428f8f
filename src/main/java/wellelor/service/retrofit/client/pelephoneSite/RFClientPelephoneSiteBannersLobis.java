package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBannersLobis;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSBannerLobis;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client to get Pelephone Site Banners Lobis
 */
public class RFClientPelephoneSiteBannersLobis extends RFClient implements Callback<RFPelephoneSiteResponseBannersLobis>
{
    /***************************************************************
     *  Externals Interface
     ****************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteBannersLobisListener mClientPelephoneSiteBannersLobisListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteBannersLobis(IRFClientPelephoneSiteBannersLobisListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteBannersLobisListener = listener;
    }

    /**
     * Ask Retrofit to get Pelephone Site Banners Lobis
     */
    public void getBanners(String path)
    {
        // Exceptions while building the client or the call are reported through
        // bannersLobisFailedOther before getBanners returns. Network outcomes arrive later through
        // the callbacks.
        try
        {
            // A new Retrofit instance and API proxy are built on every request, and nothing is
            // reused between calls.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite); // Building Retrofit with end point and header
            RFApiGetPSBannerLobis RFApiGetPSBannerLobis = retrofit.create(RFApiGetPSBannerLobis.class);
            // The path goes to the API method unchecked, so null or empty values are passed on as
            // given.
            Call<RFPelephoneSiteResponseBannersLobis> callRequest = RFApiGetPSBannerLobis.getBanners(path);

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
            mClientPelephoneSiteBannersLobisListener.bannersLobisFailedOther(e);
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
    public void onResponse(Call<RFPelephoneSiteResponseBannersLobis> call, Response<RFPelephoneSiteResponseBannersLobis> response)
    {
        // HTTP error statuses land here too. Their body is null in Retrofit, which isSuccess
        // treats as failure.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteBannersLobisListener.bannersLobisSuccess(response.body());
        }
        else
        {
            // The listener may receive null here, either from an HTTP error status or from an
            // empty body.
            mClientPelephoneSiteBannersLobisListener.bannersLobisFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephoneSiteResponseBannersLobis> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here instead of onResponse.
        mClientPelephoneSiteBannersLobisListener.bannersLobisFailedOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephoneSiteResponseBannersLobis response)
    {
        // Only a non-null body with error code "0" succeeds. A missing code or "1" goes to
        // bannersLobisFailed.
        return ((response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0")));
    }
}
