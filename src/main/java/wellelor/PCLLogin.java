/*
 * Runs an Android app's login flow by chaining asynchronous REST client calls and reacting to
 * their listener callbacks. login() checks stored settings first: a business customer succeeds at
 * once, a saved user token is checked through auth2User, and otherwise the UI is asked for a phone
 * number. The phone paths (sendOTP then getUserTokenByOTP, or getUserTokenByUserPass) obtain a
 * user token, save it in PSettings and feed it back into auth2User. auth2UserSuccess then
 * publishes tokens to the shared singleton, registers push details and either asks for terms of
 * service or reports success. Outcomes reach the IPCLLoginListener given to the constructor, and
 * the REST clients are built lazily on first use and then reused.
 */
package wellelor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import co.acoustic.mobile.push.sdk.api.MceSdk;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wellelor.R;

import wellelor.global.MyPelephoneSingelton;
import wellelor.service.interfaces.IPCLLoginListener;
import wellelor.service.retrofit.client.ibm.RFClientPelephoneIbm;
import wellelor.service.retrofit.client.login.IRFClientAuth2UserListener;
import wellelor.service.retrofit.client.login.IRFClientGetUserTokenByHIListener;
import wellelor.service.retrofit.client.login.IRFClientGetUserTokenByOTPListener;
import wellelor.service.retrofit.client.login.IRFClientGetUserTokenByUserPassListener;
import wellelor.service.retrofit.client.login.IRFClientPelephoneSiteShortTokenByUserPassListener;
import wellelor.service.retrofit.client.login.IRFClientSendOTPListener;
import wellelor.service.retrofit.client.login.RFClientAuth2User;
import wellelor.service.retrofit.client.login.RFClientGetUserTokenByHI;
import wellelor.service.retrofit.client.login.RFClientGetUserTokenByOTP;
import wellelor.service.retrofit.client.login.RFClientGetUserTokenByUserPass;
import wellelor.service.retrofit.client.login.RFClientPelephoneSiteShortTokenByUserPass;
import wellelor.service.retrofit.client.login.RFClientSendOTP;
import wellelor.service.retrofit.pojos.response.login.RFResponseAuth2User;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetShortTokenByUserPass;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByHI;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByOTP;
import wellelor.service.retrofit.pojos.response.login.RFResponseGetUserTokenByUserPass;
import wellelor.service.retrofit.pojos.response.login.RFResponseSendOTP;
import wellelor.utils.PSettings;

/**
 * One instance receives the callbacks of all six client listener interfaces, so state carries
 * between steps; for example, the phone saved by sendOTP is the one getUserTokenByOTP sends later.
 */
public class PCLLogin implements IRFClientAuth2UserListener, IRFClientGetUserTokenByHIListener, IRFClientSendOTPListener
        , IRFClientGetUserTokenByOTPListener
        , IRFClientGetUserTokenByUserPassListener, IRFClientPelephoneSiteShortTokenByUserPassListener{
    private static final String TAG = "PCLLogin";
    /**
     * Most callbacks call this without a null check, so the constructor must be given a non-null
     * listener.
     */
    private IPCLLoginListener m_LoginListener = null;
    private RFClientAuth2User m_ClientAuth2User = null;
    private RFClientSendOTP m_ClientSendOTP = null;
    private RFClientGetUserTokenByOTP m_ClientGetUserTokenByOTP = null;
    private RFClientGetUserTokenByHI m_ClientGetUserTokenByHI = null;
    private RFClientGetUserTokenByUserPass m_ClientGetUserTokenByUserPass = null;
    private RFClientPelephoneSiteShortTokenByUserPass m_clientShortTokenByUserPass = null;

    /**
     * Filled by the constructor through getSettings, so login and the callbacks use the field
     * directly.
     */
    private PSettings m_P_Settings = null;
    /**
     * Once login() sets this, later login() calls only log; only setStarted clears it.
     */
    private boolean isStarted = false;
    /**
     * Set by sendOTP or by a user/password call with a non-null number, read by getUserTokenByOTP,
     * and cleared when a user/password request fails.
     */
    private String m_Phone = null;
    /**
     * Starts as "N" and is replaced by the flag in a successful sendOTP response; login, HI
     * success and sendOTP success pass it to auth2User, while the OTP and user/password paths pass
     * a literal "N".
     */
    public String m_IsRegister = "N";
    /**
     * This and mAccessToken are filled only in auth2UserSuccess; mLongToken changes only through
     * its setter.
     */
    private String mShortToken;
    private String mAccessToken;
    private String mLongToken;
    private Context mContex;
    private  RFClientPelephoneIbm mClientPelephoneIbm;
    private boolean mRegistrationSession = false;
    /**
     * Counts failed OTP checks; only getUserTokenByOTPFailed raises it and only
     * setmOtpFailedCounter resets it.
     */
    private int mOtpFailedCounter;

    /**
     * The context must be stored before getSettings runs, because PSettings is built from mContex.
     */
    public PCLLogin(Context context, IPCLLoginListener loginListener) {
        m_LoginListener = loginListener;
        mContex = context;
        getSettings();
    }

    /**
     * Creates the settings on first call; since the constructor calls it, the field is non-null
     * afterwards.
     */
    public PSettings getSettings() {
        if (m_P_Settings == null)
            m_P_Settings = new PSettings(mContex);
        return m_P_Settings;
    }

    public void login( ) {
        if (isStarted()) {
            Log.i(TAG, "====================== Login Already Started ======================");
        } else {
            // The flag is set before any branch, so a repeated call, even after this one has
            // finished, does nothing but log.
            setStarted(true);
            // Business customers make no request: success is reported with an empty token and flag
            // true, and the stored user token is cleared.
            if (m_P_Settings.isUserBusinessCustomer()) {
                m_LoginListener.loginSuccess("", true);
                m_P_Settings.setLoginUserToken(null);
                return;
            }
            String userToken = m_P_Settings.getLoginUserToken();
            // A null or empty saved token means there is nothing to check, so the UI must collect
            // a phone number.
            if (userToken != null && !userToken.isEmpty()) {
                    auth2User(m_IsRegister, userToken, "");
            } else {
                m_LoginListener.mustEnterPhone();
            }
        }
    }

    public String getM_IsRegister() {
        return m_IsRegister;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }


    @Override
    public void auth2User(String register, String userToken,String accPassword) {
        Log.i("TESTOTP", "auth2User");
        if (m_ClientAuth2User == null)
            m_ClientAuth2User = new RFClientAuth2User(this);
        m_ClientAuth2User.auth2User(register, userToken,accPassword);
    }

    /**
     * Saving the phone here is what lets getUserTokenByOTP send the same number, so sendOTP must
     * come first; its reply arrives in the sendOTP* callbacks.
     */
    public void sendOTP(String phone) {
        m_Phone = phone;
        if (m_ClientSendOTP == null)
            m_ClientSendOTP = new RFClientSendOTP(this);
        m_ClientSendOTP.sendOTP(m_Phone);
    }

    public String getShortToken() {
        return mShortToken;
    }

    public String getmLongToken() {
        return mLongToken;
    }

    public void setmLongToken(String mLongToken) {
        this.mLongToken = mLongToken;
    }

    public void setShortToken(String mShortToken) {
        this.mShortToken = mShortToken;
    }

    /**
     * Uses the saved m_Phone, which is null if neither sendOTP nor a user/password call set it,
     * and always sends register flag "N".
     */
    public void getUserTokenByOTP(String otp) {
        if (m_ClientGetUserTokenByOTP == null)
            m_ClientGetUserTokenByOTP = new RFClientGetUserTokenByOTP(this);
        m_ClientGetUserTokenByOTP.getUserTokenByOTP(m_Phone, "N", otp);
    }

    /**
     * The given number is sent even when null, but m_Phone is only overwritten by a non-null one.
     */
    public void getUserTokenByUserPass(String phoneNumber, String accountPass) {
        if (phoneNumber != null)
            m_Phone = phoneNumber;
        if (m_ClientGetUserTokenByUserPass == null)
            m_ClientGetUserTokenByUserPass = new RFClientGetUserTokenByUserPass(this);
        m_ClientGetUserTokenByUserPass.getUserTokenByUserPass(phoneNumber, accountPass);
    }

    /**
     * This path skips auth2User: shortTokenByUserPassSuccess hands the returned token straight to
     * the listener.
     */
    public void getUserShortTokenByUserPass(String phoneNumber, String accountPass) {
        if (phoneNumber != null)
            m_Phone = phoneNumber;
        if (m_clientShortTokenByUserPass == null)
            m_clientShortTokenByUserPass = new RFClientPelephoneSiteShortTokenByUserPass(this);
        m_clientShortTokenByUserPass.getShortTokenByUserPass(phoneNumber, accountPass);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // IRFClientGetUserTokenByHIListener
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void getUserTokenByHISuccess(RFResponseGetUserTokenByHI rfResponseGetUserTokenByHI) {
        // The token is saved before auth2User checks it, so a later invalid-token reply can clear
        // it again.
        Log.i(TAG, "getUserTokenByHISuccess!");
        Log.i("TESTOTP", "getUserTokenByHISuccess!");
        m_P_Settings.setLoginUserToken(rfResponseGetUserTokenByHI.getUserToken());
        auth2User(m_IsRegister, rfResponseGetUserTokenByHI.getUserToken(),"");
    }


    @Override
    public void getUserTokenByHIFailed(RFResponseGetUserTokenByHI rfResponseGetUserTokenByHI) {
        Log.e(TAG, "getUserTokenByHIFailed: \nRetCode: " + rfResponseGetUserTokenByHI.getRetCode() + " RetDesc: " + rfResponseGetUserTokenByHI.getRetDesc());
        m_LoginListener.mustEnterPhone();
        Log.e(TAG, "getUserTokenByHIFailed: mustEnterPhone ");

    }

    @Override
    public void getUserTokenByHIFailedOther(Throwable throwable) {
        Log.e(TAG, "getUserTokenByHIFailedOther:\n", throwable);
        // getActiveNetworkInfo returns null when the device has no default network, which
        // separates offline errors from other failures.
        ConnectivityManager connMan = (ConnectivityManager)
                mContex.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = connMan.getActiveNetworkInfo();
        // No active network: report a failure instead of asking for the phone number
        if (activeNet == null) {
            m_LoginListener.loginFailed(null);
        } else {
            m_LoginListener.mustEnterPhone();
        }
    }


    /**
     * The IBM client is built without a listener, so its result does not come back to this class.
     */
    private  void sendIbm(String cognoAppId, String cognoUserId, String subscriberGroupNo) {
        if (mClientPelephoneIbm == null)
            mClientPelephoneIbm = new RFClientPelephoneIbm();
        mClientPelephoneIbm.sendIbm(cognoAppId,cognoUserId,subscriberGroupNo);
    }

    @Override
    public void auth2UserSuccess(RFResponseAuth2User response) {
        // The server's user token replaces the saved one, and the access token and push customer
        // id go to the singleton for other screens.
        Log.i(TAG, "auth2UserSuccess!");
        m_P_Settings.setLoginUserToken(response.getUserToken());
        MyPelephoneSingelton.getInstance().setmAccessToken(response.getAccessToken());
        MyPelephoneSingelton.getInstance().setPushToken(response.getAppsParams().getPushNotifCustomerID());

        // The push SDK's app key, user id and channel id are read for the IBM call.
        String appKey = MceSdk.getRegistrationClient().getAppKey(mContex);
        String userId = MceSdk.getRegistrationClient().getRegistrationDetails(mContex).getUserId();
        String channelId = MceSdk.getRegistrationClient().getRegistrationDetails(mContex).getChannelId();
        String subscriber_grp_no = response.getAppsParams().getSubscriber_grp_no();
        MyPelephoneSingelton.getInstance().setSubscriberGroupNumber(subscriber_grp_no);
        if (subscriber_grp_no!=null && !subscriber_grp_no.isEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId(subscriber_grp_no);
        }
        // sendIbm runs only when all four strings are non-null and non-empty; the user part joins
        // two ids, so "u1" and "c9" give "u1|c9".
        if (appKey!=null && !appKey.isEmpty()) {
            if(userId!=null && !userId.isEmpty()) {
                if(channelId!=null && !channelId.isEmpty()) {
                    if(subscriber_grp_no!=null && !subscriber_grp_no.isEmpty()) {
                        sendIbm(appKey ,userId+"|"+channelId ,subscriber_grp_no);
                    }
                }
            }
        }

        mAccessToken = response.getAccessToken();
        mShortToken = response.getShortToken();
        // Until terms are signed, success is held back and the listener gets the TOS popup id from
        // resources; otherwise the stored account password is cleared and the access token is
        // reported with flag false.
        if (!m_P_Settings.isSignOnTos()) {
            m_LoginListener.tos(mContex.getResources().getString(R.string.tos_popup_id));
        } else {
            MyPelephoneSingelton.getInstance().setAccPass(null);
            m_LoginListener.loginSuccess(mAccessToken, false);
        }
    }


    @Override
    public void auth2UserFailedInvalidUserToken(RFResponseAuth2User rfResponseAuth2User) {
        // Clearing the saved token makes the next login() ask for a phone number instead of
        // retrying the same token.
        Log.e(TAG, "auth2UserFailedInvalidUserToken: \nRetCode: " + rfResponseAuth2User.getRetCode() + " RetDesc: " + rfResponseAuth2User.getRetDesc());
        m_P_Settings.setLoginUserToken(null);
        m_ClientGetUserTokenByHI = null;
        m_LoginListener.mustEnterPhone();

    }

    @Override
    public void auth2UserFailedNotRegistered(RFResponseAuth2User response) {
        // Any token in the reply is kept before the server's popup id is shown as a terms prompt.
        Log.e(TAG, "auth2UserFailedNotRegistered: \nRetCode: " + response.getRetCode() + " RetDesc: " + response.getRetDesc());
        if (response.getUserToken() != null)
            m_P_Settings.setLoginUserToken(response.getUserToken());
        if (m_LoginListener != null)
            m_LoginListener.tos(response.getPopUpID());
    }

    @Override
    public void auth2UserFailedUserIsBlocked(RFResponseAuth2User response) {
        // The popup id from the reply is handed to the listener to show the block message.
        Log.e(TAG, "auth2UserFailedUserIsBlocked: \nRetCode: " + response.getRetCode() + " RetDesc: " + response.getRetDesc());
        if (m_LoginListener != null)
            m_LoginListener.userIsBlocked(response.getPopUpID());
    }

    @Override
    public void auth2UserAccPassword(RFResponseAuth2User response) {
        if (response.getUserToken() != null)
            m_P_Settings.setLoginUserToken(response.getUserToken());
        // A password already in the singleton means one was just tried, so it is reported as a
        // failure and cleared; otherwise the UI is asked to enter one.
        if (MyPelephoneSingelton.getInstance().getAccPass() != null) {
            m_LoginListener.loginFailed(response.getPopUpID());
            MyPelephoneSingelton.getInstance().setAccPass(null);
        } else {
            m_LoginListener.accPassword();
        }
    }

    @Override
    public void auth2UserFailedApplicationNotFound(RFResponseAuth2User response) {
        // No popup id is passed, unlike the other auth2User failures.
        m_LoginListener.loginFailed(null);
    }

    @Override
    public void auth2UserFailedOther(Throwable throwable) {
        // Transport or parsing errors also clear the saved token, so the next login() starts again
        // from phone entry.
        Log.e(TAG, "auth2UserFailedOther:\n", throwable);
        m_P_Settings.setLoginUserToken(null);
        m_LoginListener.loginFailed(null);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // IRFClientSendOTPListener
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void sendOTPSuccess(RFResponseSendOTP rfResponseSendOTP) {
        // Logged at error level although this is the success path.
        Log.e(TAG, "sendOTPSuccess: \nRetCode: " + rfResponseSendOTP.getRetCode() + " RetDesc: " + rfResponseSendOTP.getRetDesc());
        Log.i("TESTOTP", "sendOTPSuccess!");
        // The register flag from this reply is kept for later auth2User calls.
        m_IsRegister = rfResponseSendOTP.getRegister();
        // A null token means the user must type the received code; a token sends the flow straight
        // to auth2User with no code entry.
        if (rfResponseSendOTP.getToken() == null)
            m_LoginListener.mustEnterReceivedOTP();
        else {
            m_P_Settings.setLoginUserToken(rfResponseSendOTP.getToken());
            auth2User(m_IsRegister, rfResponseSendOTP.getToken(),"");
        }

    }

    @Override
    public void sendOTPFailed(RFResponseSendOTP rfResponseSendOTP) {
        Log.e(TAG, "sendOTPFailed: \nRetCode: " + rfResponseSendOTP.getRetCode() + " RetDesc: " + rfResponseSendOTP.getRetDesc());
        // A reply whose description equals "USER_IS_BLOCKED", ignoring case, becomes a block
        // notice; anything else, including a null description, is a failure with the reply's popup
        // id.
        if (rfResponseSendOTP.getRetDesc() != null && rfResponseSendOTP.getRetDesc().equalsIgnoreCase("USER_IS_BLOCKED"))
            m_LoginListener.userIsBlocked(rfResponseSendOTP.getPopUpID());
        else
            m_LoginListener.loginFailed(rfResponseSendOTP.getPopUpID());
    }

    /**
     * Lets the caller reset the OTP attempt count, for example when the OTP screen is shown again.
     */
    public void setmOtpFailedCounter(int mOtpFailedCounter) {
        this.mOtpFailedCounter = mOtpFailedCounter;
    }

    @Override
    public void sendOTPFailedOther(Throwable throwable) {
        // Network or parsing errors have no popup id to show.
        Log.e(TAG, "sendOTPFailedOther:\n", throwable);
        m_LoginListener.loginFailed(null);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // IRFClientGetUserTokenByOTPListener
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void getUserTokenByOTPSuccess(RFResponseGetUserTokenByOTP rfResponseGetUserTokenByOTP) {
        // When the reply has a null token, nothing is saved and the listener is not called.
        Log.e(TAG, "getUserTokenByOTPSuccess: \nRetCode: " + rfResponseGetUserTokenByOTP.getRetCode() + " RetDesc: " + rfResponseGetUserTokenByOTP.getRetDesc());
        Log.i("TESTOTP", "getUserTokenByOTPSuccess!");
        if (rfResponseGetUserTokenByOTP.getUserToken() != null) {
            m_P_Settings.setLoginUserToken(rfResponseGetUserTokenByOTP.getUserToken());
            auth2User("N", rfResponseGetUserTokenByOTP.getUserToken(), "");
        }
    }

    @Override
    public void getUserTokenByOTPFailed(RFResponseGetUserTokenByOTP rfResponseGetUserTokenByOTP) {
        Log.e(TAG, "getUserTokenByOTPFailed: \nRetCode: " + rfResponseGetUserTokenByOTP.getRetCode() + " RetDesc: " + rfResponseGetUserTokenByOTP.getRetDesc());
        // For example, the fourth failure gives 4 and shows the popup, and the fifth gives 5 and
        // closes the screen; the count stays at 5 or more, so later failures also close it until
        // the setter resets it.
        mOtpFailedCounter++;
        // After five failed OTP attempts leave the OTP screen
        if (mOtpFailedCounter >= 5) {
            m_LoginListener.popFragment();
        } else {
            m_LoginListener.loginFailed(rfResponseGetUserTokenByOTP.getPopUpID());
        }
    }


    @Override
    public void getUserTokenByOTPFailedOther(Throwable throwable) {
        // Transport errors do not raise the OTP counter, so only server-rejected codes count
        // toward the limit.
        Log.e(TAG, "getUserTokenByOTPFailedOther:\n", throwable);
        m_LoginListener.loginFailed(null);
    }




    ////////////////////////////////////////////////////////////////////////////////////////////////
    // IRFClientGetUserTokenByUserPassListener
    ///////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void getUserTokenByUserPassSuccess(RFResponseGetUserTokenByUserPass rfResponseGetUserTokenByUserPass) {
        // As on the OTP path, a null token in the reply leaves the listener uncalled.
        Log.e(TAG, "getUserTokenByUserPassSuccess: \nRetCode: " + rfResponseGetUserTokenByUserPass.getRetCode() + " RetDesc: " + rfResponseGetUserTokenByUserPass.getRetDesc());
        Log.i("TESTOTP", "getUserTokenByUserPassSuccess!");
        if (rfResponseGetUserTokenByUserPass.getUserToken() != null) {
            m_P_Settings.setLoginUserToken(rfResponseGetUserTokenByUserPass.getUserToken());
            auth2User("N", rfResponseGetUserTokenByUserPass.getUserToken(), "");
        }
    }

    @Override
    public void getUserTokenByUserPassFailed(RFResponseGetUserTokenByUserPass rfResponseGetUserTokenByUserPass) {
        Log.e(TAG, "getUserTokenByUserPassFailed: \nRetCode: " + rfResponseGetUserTokenByUserPass.getRetCode() + " RetDesc: " + rfResponseGetUserTokenByUserPass.getRetDesc());
        // Forgets the phone number that getUserTokenByUserPass saved before reporting the failure.
        m_Phone = null;
        m_LoginListener.loginFailed(rfResponseGetUserTokenByUserPass.getPopUpID());
    }


    @Override
    public void getUserTokenByUserPassFailedOther(Throwable throwable) {
        // The log tag says sendUserPass, but this is the getUserTokenByUserPass transport error.
        Log.e(TAG, "sendUserPassFailedOther:\n", throwable);
        m_Phone = null;
        m_LoginListener.loginFailed(null);
    }



    @Override
    public void shortTokenByUserPassSuccess(RFResponseGetShortTokenByUserPass rfResponseGetShortTokenByUserPass) {
        // The short token is reported with flag true; neither PSettings nor the singleton is
        // updated.
        m_LoginListener.loginSuccess(rfResponseGetShortTokenByUserPass.getToken(),true);
    }

    @Override
    public void shortTokenByUserPassFailed(RFResponseGetShortTokenByUserPass rfResponseGetShortTokenByUserPass) {
        // A null reply is allowed here and reported without a popup id.
        if(rfResponseGetShortTokenByUserPass!=null){
            m_LoginListener.loginFailed(rfResponseGetShortTokenByUserPass.getPopUpID());
        }else{
            m_LoginListener.loginFailed(null);
        }
    }

    @Override
    public void shortTokenByUserPassFailedOther(Throwable throwable) {
        // Unlike the user-token path, m_Phone is left as it was on this failure.
        m_LoginListener.loginFailed(null);
    }



}
