package wellelor.global;

/**
 * The signed-in state of this run, kept in memory only: the site, access and short tokens, the
 * phone, the account password, the subscriber group number, the push token and two flags.
 */
public class MyPelephoneSingelton {

    private static MyPelephoneSingelton mInstance;

    // Sent as the Bearer token of the site requests; MainActivity starts over while it is null.
    private String mPelephoneSiteToken;
    private String mAccessToken;
    private String mShortToken;
    private String mPone;
    // Held while an account password is being checked; PCLLogin clears it.
    private String mAccPass;
    private String mSubscriberGroupNumber;
    private String mPushToken;
    // True after the special permission or a sub-user login, until MainActivity is destroyed.
    private boolean mIsLoginSub;
    private boolean mIsWhatNewAlreadyShown;

    private MyPelephoneSingelton() {
    }

    public static synchronized MyPelephoneSingelton getInstance() {
        if (mInstance == null)
            mInstance = new MyPelephoneSingelton();
        return mInstance;
    }

    public String getmPelephoneSiteToken() {
        return mPelephoneSiteToken;
    }

    public void setmPelephoneSiteToken(String mPelephoneSiteToken) {
        this.mPelephoneSiteToken = mPelephoneSiteToken;
    }

    public String getmAccessToken() {
        return mAccessToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public void setmShortToken(String mShortToken) {
        this.mShortToken = mShortToken;
    }

    public String getmPone() {
        return mPone;
    }

    public void setmPone(String mPone) {
        this.mPone = mPone;
    }

    public String getAccPass() {
        return mAccPass;
    }

    public void setAccPass(String accPass) {
        this.mAccPass = accPass;
    }

    public String getSubscriberGroupNumber() {
        return mSubscriberGroupNumber;
    }

    public void setSubscriberGroupNumber(String subscriberGroupNumber) {
        this.mSubscriberGroupNumber = subscriberGroupNumber;
    }

    /**
     * The PushNotifCustomerID of Auth2User's AppsParams (set by PCLLogin), null before that;
     * MainActivity registers the token with the push server only when it is non-null.
     */
    public String getPushToken() {
        return mPushToken;
    }

    public void setPushToken(String pushToken) {
        this.mPushToken = pushToken;
    }

    public boolean isLoginSub() {
        return mIsLoginSub;
    }

    public void setLoginSub(boolean loginSub) {
        this.mIsLoginSub = loginSub;
    }

    public void setmIsWhatNewAlreadyShown(boolean mIsWhatNewAlreadyShown) {
        this.mIsWhatNewAlreadyShown = mIsWhatNewAlreadyShown;
    }
}
