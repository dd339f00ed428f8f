package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBanners;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiGetPSBanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Client to get Pelephone Site Banners
 */
public class RFClientPelephoneSiteBanners extends RFClient implements Callback<RFPelephoneSiteResponseBanners>
{
    /*********************************************************************
     *  Externals Interface
     **********************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteBannersListener mClientPelephoneSiteBannersListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteBanners(IRFClientPelephoneSiteBannersListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteBannersListener = listener;
    }

    /**
     * Ask Retrofit to get Pelephone Site Banners
     */
    public void getBanners(String path)
    {
        // Errors while building the client or the call are reported through bannersFailedOther
        // before getBanners returns. Network outcomes arrive later through the callbacks below.
        try
        {
            // A new Retrofit instance and API proxy are built on every request, and nothing is
            // cached between calls.
            Retrofit retrofit = buildRetrofitWithHeader(UrlType.https, UrlName.pelephoneSite); // Building Retrofit with end point and header
            RFApiGetPSBanner RFApiGetPSBanner = retrofit.create(RFApiGetPSBanner.class);
            // The path goes to the API method unchecked, so null or empty values are passed on as
            // given.
            Call<RFPelephoneSiteResponseBanners> callRequest = RFApiGetPSBanner.getBanners(path);

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so the outcome reaches the same listener through
                // onResponse or onFailure.
                callRequest.enqueue(this);
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteBannersListener.bannersFailedOther(e);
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
    public void onResponse(Call<RFPelephoneSiteResponseBanners> call, Response<RFPelephoneSiteResponseBanners> response)
    {
        // Any HTTP response lands here, including error statuses. Retrofit gives a null body for
        // those, and isSuccess treats that as failure.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteBannersListener.bannersSuccess(response.body());
        }
        else
        {
            mClientPelephoneSiteBannersListener.BannersFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephoneSiteResponseBanners> call, Throwable t)
    {
        // Network errors and exceptions while creating the request or converting the response
        // arrive here, not in onResponse.
        mClientPelephoneSiteBannersListener.bannersFailedOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephoneSiteResponseBanners response)
    {
        // Success needs a non-null body whose error code is exactly "0". For example, null, "00"
        // or "1" all count as failure, and ignoring case changes nothing for a digit.
        return (response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0"));
    }
}
