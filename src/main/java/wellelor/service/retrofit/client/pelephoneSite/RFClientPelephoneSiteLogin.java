package wellelor.service.retrofit.client.pelephoneSite;

import wellelor.service.retrofit.client.RFClient;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.IRFClientPelephoneSiteLoginListener;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteLogin;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephonesiteResponseLogin;
import wellelor.service.retrofit.restapi.pelephoneSite.RFApiPelephoneSiteLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * RFClientPelephoneSiteLogin - RF Client Pelephone Site Login
 * Handle login request by using retrofit with call back object for success or failure.
 */
public class RFClientPelephoneSiteLogin extends RFClient implements Callback<RFPelephonesiteResponseLogin>
{
    /*********************************************************************
     * Consts
     **********************************************************************/

    public final static String REGISTER_YES = "Y";
    /**
     * Together with REGISTER_YES, the two flag values are the single letters "Y" and "N".
     */
    public final static String REGISTER_NO = "N";

    /***************************************************************
     *  Externals Interface
     ****************************************************************/

    // Interface to respond when data is ready
    private IRFClientPelephoneSiteLoginListener mClientPelephoneSiteLoginListener = null;

    /**
     * Constructor
     * @param listener - Interface to respond when data is ready listener
     */
    public RFClientPelephoneSiteLogin(IRFClientPelephoneSiteLoginListener listener)
    {
        // Every path calls the listener without a null check, so callers must pass a non-null one.
        mClientPelephoneSiteLoginListener = listener;
    }


    /**
     * login
     * @param accessToken - access token
     * @param appVersion - application version
     * @param os - operating system
     * @param imei - IMEI value sent with the login
     * @param shortToken - short token
     */
    public void login(String accessToken, String appVersion, String os, String imei, String shortToken)
    {
        // Exceptions while building the client or the request body are reported through
        // loginFailedOther before login returns. Network results arrive later through the
        // callbacks.
        try
        {
            // Unlike the other site clients here, login builds Retrofit with buildRetrofit rather
            // than buildRetrofitWithHeader.
            Retrofit retrofit = buildRetrofit(UrlType.https, UrlName.pelephoneSite); // Building Retrofit 
            RFApiPelephoneSiteLogin callApiLogin = retrofit.create(RFApiPelephoneSiteLogin.class); // Creates the API implementation
            // All five arguments go into one request body object in the order the constructor
            // takes them. None is checked here, so nulls are passed as given.
            Call<RFPelephonesiteResponseLogin> callRequest = callApiLogin.login(new RFRequestPelephoneSiteLogin(accessToken,appVersion,os,imei,shortToken));

            if (callRequest == null)
            {
                callRequest.cancel();
            }
            else
            {
                // This instance is the callback, so the result reaches the same listener through
                // onResponse or onFailure.
                callRequest.enqueue(this); // Asynchronous call
            }
        }
        catch (Exception e)
        {
            mClientPelephoneSiteLoginListener.loginFailedOther(e);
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
    public void onResponse(Call<RFPelephonesiteResponseLogin> call, Response<RFPelephonesiteResponseLogin> response)
    {
        // HTTP error statuses also land here. Retrofit gives them a null body, which isSuccess
        // treats as a failed login.
        if (isSuccess(response.body()))
        {
            mClientPelephoneSiteLoginListener.loginSuccess(response.body());
        }
        else
        {
            // loginFailed may receive null, either from an HTTP error status or from an empty
            // body. Listeners must check it before reading fields.
            mClientPelephoneSiteLoginListener.loginFailed(response.body());
        }
    }

    /**
     * Method: onFailure
     * @param call - Network call.
     * @param t - Error occurred during the communication with the server.
     */
    @Override
    public void onFailure(Call<RFPelephonesiteResponseLogin> call, Throwable t)
    {
        // Network errors and request or conversion exceptions arrive here, sharing
        // loginFailedOther with setup failures.
        mClientPelephoneSiteLoginListener.loginFailedOther(t);
    }


    /**
     * Method: isSuccess
     * @param response - Network response after parsing.
     * @return boolean true for success.
     */
    private boolean isSuccess(RFPelephonesiteResponseLogin response)
    {
        // A login succeeds only when the body is non-null and its error code is exactly "0". For
        // example, a missing code or "1" counts as failure.
        return (response != null) && (response.getErrorCode() !=null) && (response.getErrorCode().equalsIgnoreCase("0"));
    }
}
