package wellelor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the default SharedPreferences. Every setter uses commit, which writes to disk
 * synchronously on the calling thread. Each getter's second argument is what callers see before
 * anything was stored.
 */
public class PSettings {

    private static final String PREF_KEY_LANGUAGE_TYPE = "PREF_KEY_LANGUAGE_TYPE";
    private static final String PREF_KEY_LOGIN_USER_TOKEN = "PREF_KEY_LANGUAGE";

    private SharedPreferences m_Preferences;

    private static final String PREF_KEY_VERSION_CODE = "PREF_KEY_VERSION_CODE";
    private static final String PREF_KEY_IS_ALREADY_RUN = "PREF_KEY_IS_ALREADY_RUN";
    private static final String PREF_KEY_IS_WOMEN_IMAGE_SHOW = "PREF_KEY_IS_WOMEN_IMAGE_SHOW";
    private static final String PREF_KEY_IS_LOGED_IN = "PREF_KEY_IS_LOGED_IN";
    private static final String PREF_KEY_IS_SIGN_TOS = "PREF_KEY_IS_SIGN_TOS";
    private static final String PREF_KEY_IS_PUSH_SWITCH_ENABLE = "PREF_KEY_IS_PUSH_SWITCH_ENABLE";
    private static final String PREF_KEY_IS_WRITE_EXTERNAL_STORAGE_PERMISSIONS_GRANTED = "PREF_KEY_IS_WRITE_EXTERNAL_STORAGE_PERMISSIONS_GRANTED";
    private static final String PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED = "PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED";
    private static final String PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED_FIRST_TIME = "PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED_FIRST_TIME";

    private static final String ENABLE_LOCATION = "PREF_KEY_ENABLE_LOCATION";
    private static final String PREF_KEY_IS_GET_ACCOUNTS_PERMISSIONS_GRANTED = "PREF_KEY_IS_GET_ACCOUNTS_PERMISSIONS_GRANTED";
    private static final String PREF_KEY_IS_READ_SMS_PERMISSIONS_GRANTED = "PREF_KEY_IS_READ_SMS_PERMISSIONS_GRANTED";
    private static final String PREF_KEY_IS_READ_CONTACTS_PERMISSIONS_GRANTED = "PREF_KEY_IS_READ_CONTACTS_PERMISSIONS_GRANTED";
    private static final String PREF_KEY_FORCE_BUSINESS_CUSTOMER = "PREF_KEY_BUSINESS_CUSTOMER";

    private static final String PREF_KEY_IS_LOCATION_PERMISSIONS_GRANTED = "PREF_KEY_IS_LOCATION_PERMISSIONS_GRANTED";
    private static final String PREF_KEY_IS_USER_TOKEN = "PREF_KEY_IS_USER_TOKEN";
    private static final String PREF_KEY_FORCE_UPDATE_TIME = "PREF_KEY_FORCE_UPDATE_TIME";

    /**
     * Constructor
     *
     * @param context the context
     */
    public PSettings(Context context) {
        m_Preferences = PreferenceManager.getDefaultSharedPreferences(context);


    }

    /**
     * @return the mEnablePushNotifications
     */
    public boolean ismPushSwitchEnable() {
        // Push stays enabled until explicitly turned off.
        return m_Preferences.getBoolean(PREF_KEY_IS_PUSH_SWITCH_ENABLE, true);
    }

    /**
     * @param enablePushNotifications: to set the mEnablePushNotifications
     */
    public void setmPushSwitchEnable(boolean enablePushNotifications) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_PUSH_SWITCH_ENABLE, enablePushNotifications);
        e.commit();
    }

    public boolean isShowLocationPopUp() {
        return m_Preferences.getBoolean(ENABLE_LOCATION, false);
    }

    public void setShowLocationPopUp(boolean locationPopUp) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(ENABLE_LOCATION, locationPopUp);
        e.commit();
    }

    public boolean isUserBusinessCustomer() {
        return m_Preferences.getBoolean(PREF_KEY_FORCE_BUSINESS_CUSTOMER, false);
    }

    public void setIsUserBusinessCustomer(boolean isBusinessCustomer) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_FORCE_BUSINESS_CUSTOMER, isBusinessCustomer);
        e.commit();
    }

    public boolean isWomenImageShow() {
        return m_Preferences.getBoolean(PREF_KEY_IS_WOMEN_IMAGE_SHOW, true);
    }

    public void setWomenImageShow(boolean isShow) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_WOMEN_IMAGE_SHOW, isShow);
        e.commit();
    }

    public boolean isSignOnTos() {
        return m_Preferences.getBoolean(PREF_KEY_IS_SIGN_TOS, false);
    }

    public void setIsSignOnTos(boolean isSignOnTos) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_SIGN_TOS, isSignOnTos);
        e.commit();
    }


    public boolean isAppAlreadyRun() {
        return m_Preferences.getBoolean(PREF_KEY_IS_ALREADY_RUN, false);
    }

    public void setIsAppAlreadyRun(boolean isAlreadyRun) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_ALREADY_RUN, isAlreadyRun);
        e.commit();
    }


    /**
     * Defaults to true, so permission flags read as granted until something stores false.
     */
    public boolean isLocationPermissionGranted() {
        return m_Preferences.getBoolean(PREF_KEY_IS_LOCATION_PERMISSIONS_GRANTED, true);
    }

    public void setIsLocationPermissionGranted(boolean isPermissionsGranted) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_LOCATION_PERMISSIONS_GRANTED, isPermissionsGranted);
        e.commit();
    }

    public boolean isWriteExternalStoragePermissionGranted() {
        return m_Preferences.getBoolean(PREF_KEY_IS_WRITE_EXTERNAL_STORAGE_PERMISSIONS_GRANTED, true);
    }

    public void setIsWriteExternalStoragePermissionGranted(boolean isPermissionsGranted) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_WRITE_EXTERNAL_STORAGE_PERMISSIONS_GRANTED, isPermissionsGranted);
        e.commit();
    }

    /**
     * PermissionManager only ever stores false here, after the user denies READ_PHONE_STATE.
     */
    public boolean isPhoneStatePermissionGranted() {
        return m_Preferences.getBoolean(PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED, true);
    }

    public void setIsPhoneStatePermissionGranted(boolean isPermissionsGranted) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED, isPermissionsGranted);
        e.commit();
    }

    /**
     * Set to true together with the phone-state denial in PermissionManager.
     */
    public boolean isPhoneStatePermissionGrantedFirstTime() {
        return m_Preferences.getBoolean(PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED_FIRST_TIME, false);
    }

    public void setIsPhoneStatePermissionGrantedFirstTime(boolean isPhoneStatePermissionGrantedFirstTime) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putBoolean(PREF_KEY_IS_PHONE_STATE_PERMISSIONS_GRANTED_FIRST_TIME, isPhoneStatePermissionGrantedFirstTime);
        e.commit();
    }

    /**
     * null means no version was ever recorded. Utils.checkIfFirstInstallOrUpgrade treats that as a
     * first install.
     */
    public String getVersionCode() {
        return m_Preferences.getString(PREF_KEY_VERSION_CODE, null);
    }

    public void setVersionCode(String versionCode) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putString(PREF_KEY_VERSION_CODE, versionCode);
        e.commit();
    }

    /**
     * The token is stored under PREF_KEY_LOGIN_USER_TOKEN, the same key setLoginUserToken writes. No token
     * or a stored empty string yields null. Anything else goes through decryptedData, which gives "" if
     * decryption fails.
     */
    public String getLoginUserToken() {
        String userToken = m_Preferences.getString(PREF_KEY_LOGIN_USER_TOKEN, null);

        if (userToken != null && !userToken.equals(""))
            userToken = EncryptDecrypt.decryptedData(userToken);
        else
            userToken = null;

        return userToken;
    }

    /**
     * Only non-empty tokens are encrypted. An empty string is stored unchanged and reads back as
     * null.
     */
    public void setLoginUserToken(String userToken) {

        if (userToken != null && !userToken.equals(""))
            userToken = EncryptDecrypt.encryptedData(userToken);

        SharedPreferences.Editor e = m_Preferences.edit();
        e.putString(PREF_KEY_LOGIN_USER_TOKEN, userToken);
        e.commit();
    }

    /**
     * 0 when nothing has been stored yet.
     */
    public long getRecommendedForceUpdateTime() {
        return m_Preferences.getLong(PREF_KEY_FORCE_UPDATE_TIME, 0);
    }

    public void setRecommendedForceUpdateTime(long recommendUpdate) {
        SharedPreferences.Editor e = m_Preferences.edit();
        e.putLong(PREF_KEY_FORCE_UPDATE_TIME, recommendUpdate);
        e.commit();

    }
}
