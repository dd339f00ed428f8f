/*
 * Runs app start-up and sign-in. It checks for a forced or recommended update, downloads the text
 * bundle and walks the user through location permission prompts. It then runs a login flow that,
 * on success, opens MainActivity. Control moves through asynchronous callbacks: the update check
 * leads to startApp, startApp fetches the bundle, GetBundleSuccess leads to locationRequest, and
 * the permission paths end in login(), whose PCLLogin callbacks pick the phone, OTP,
 * account-password, user/password or terms screen. Fragments hand user input back through in-app
 * broadcasts that the receivers forward to PCLLogin. A persisted already-running flag makes a
 * second instance restart the launcher task and close itself.
 */
package wellelor.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.acoustic.mobile.push.sdk.location.LocationManager;

import com.wellelor.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import wellelor.PCLLogin;
import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.interfaces.IPCLLoginListener;
import wellelor.service.retrofit.client.bundle.IRFClientGetBundleListener;
import wellelor.service.retrofit.client.bundle.RFClientGetBundle;
import wellelor.service.retrofit.client.ibm.RFClientPelephoneIbm;
import wellelor.service.retrofit.client.login.IRFClientForceUpdateListener;
import wellelor.service.retrofit.client.login.RFClientForceUpdate;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteLogin;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteShortToken;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.IRFClientPelephoneSiteLoginListener;
import wellelor.service.retrofit.client.push.RFClientPelephonePush;
import wellelor.service.retrofit.pojos.response.bundle.RFResponseGetBundle;
import wellelor.service.retrofit.pojos.response.login.RFResponseForceUpdate;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephonesiteResponseLogin;
import wellelor.ui.NetworkChangeReceiver;
import wellelor.ui.fragments.BusinessCustomerFragment;
import wellelor.ui.fragments.ConnectionErrorFragment;
import wellelor.ui.fragments.EnterAccPassFragment;
import wellelor.ui.fragments.EnterOTPFragment;
import wellelor.ui.fragments.EnterPhoneFragment;
import wellelor.ui.fragments.EnterUserPassFragment;
import wellelor.ui.fragments.SplashFragment;
import wellelor.ui.fragments.UpdateTosFragment;
import wellelor.ui.popup.ForceUpdatelPopUpDialog;
import wellelor.ui.popup.LocationDisclosurePopUpDialog;
import wellelor.ui.popup.PopUpDialog;
import wellelor.utils.MapCompat;
import wellelor.utils.PSettings;
import wellelor.utils.PermissionManager;
import wellelor.utils.Utils;

/**
 * Receives callbacks from five asynchronous sources: the PCLLogin flow, the site-login client,
 * network-change notifications, the bundle download and the update check. Each callback either
 * swaps the visible fragment or moves start-up to its next step.
 */
public class LoginActivity extends AppCompatActivity implements IPCLLoginListener,
        IRFClientPelephoneSiteLoginListener,
        NetworkChangeReceiver.NetworkChangeListener,
        IRFClientGetBundleListener, IRFClientForceUpdateListener {

    /**
     * Handled in onRequestPermissionsResult. A granted first result there logs whether background
     * location is allowed, and the update check then runs again.
     */
    public static final int LOCATION_AND_PHONE_PERMISSION_REQUEST_CODE = 101;
    /**
     * Intent extra key under which the short token is passed to MainActivity after a successful
     * site login.
     */
    public static final String SHORT_TOKEN = "SHORT_TOKEN";

    /**
     * Request codes passed to ActivityCompat.requestPermissions. onRequestPermissionsResult
     * dispatches on them, so they must stay distinct from each other and from 101.
     */
    private static final int REQUEST_LOCATION_PERMISSIONS = 0;
    private static final int REQUEST_BACKGROUND_PERMISSIONS = 1;

    /**
     * Foreground-only set for versions below Android Q, which have no separate background location
     * permission.
     */
    private static final String[] LOCATION_PERMISSIONS_ANDROID_ALL_VERSION_THROUGH_P = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * On Android Q the background permission is requested in the same request as the foreground
     * pair.
     */
    private static final String[] LOCATION_PERMISSIONS_ANDROID_Q_OR_LATER = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    /**
     * From Android R the foreground pair is requested first, and background location is asked for
     * separately through BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER.
     */
    private static final String[] LOCATION_PERMISSIONS_ANDROID_R_OR_LATER = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final String[] BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER = new String[]{
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    /**
     * Created lazily by getSettings. It holds the persisted values this activity reads and writes:
     * the already-running flag, the location-popup-answered flag, the recommended-update time and
     * the login user token.
     */
    private PSettings m_P_Settings = null;
    /**
     * Loading overlay. It stays null until startApp looks it up, which is why showLoading and
     * hideLoading check for null.
     */
    private RelativeLayout loginLoading;
    private PermissionManager m_PermissionManager = null;
    /**
     * Created in startApp. login() and the broadcast receivers call into it, and login() skips the
     * call while it is still null.
     */
    private PCLLogin m_Login;
    /**
     * Monitor for login(), so concurrent callers run m_Login.login() one at a time.
     */
    private Object mLockLogin = new Object();
    /**
     * Set when the connection error fragment is added and cleared when the network returns.
     * Repeated disconnect events therefore do not stack more error screens.
     */
    private boolean mIsConnectionErrorShown = false;
    /**
     * Phone number last entered on the phone screen; it is handed to the OTP fragment.
     */
    private String mPhone;
    /**
     * True once the text bundle has loaded. On reconnect it decides whether login resumes or the
     * bundle is fetched again.
     */
    private boolean mIsBundleCalled = false;
    /**
     * Read from the launching intent's MainActivity.IS_USER_PASS extra. When true, the splash is
     * skipped and the user/password screen opens directly.
     */
    private boolean mIsUserPass = false;
    private RFClientGetBundle m_ClientGetBundle = null;
    private ActivityResultLauncher<String[]> locationPermissionRequest;
    private ActivityResultLauncher<String[]> locationBackgroundPermissionRequest;
    private RFClientPelephoneSiteLogin m_ClientPelephoneSiteLogin;
    /**
     * Filled in loginSuccess from the BUNDLE_PUSH_* extras. They serve as fallbacks when the raw
     * push keys are missing or empty.
     */
    private String mPushLink;
    private String mPushTitle;
    private String mPushType;
    private String mPushCampaignId;
    private RFClientPelephonePush m_ClientPelephonePush = null;
    private boolean backgroundLocationPermissionApproved;
    /**
     * Cleared on the duplicate-instance path in onCreate, where startApp never ran and nothing was
     * registered, so onDestroy skips unregistering.
     */
    private boolean mIsNeedToUnregisterBrodcastReciver = true;
    private String mShortToken;
    private RFClientForceUpdate mRfClientForceUpdate;
    private RFClientPelephoneSiteShortToken mClientPelephoneSiteShortToken;
    private RFClientPelephoneIbm mClientPelephoneIbm;


    /**
     * Registered for connectivity broadcasts in startApp and unregistered in onDestroy.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings are needed before super.onCreate because the already-running flag decides which
        // branch runs.
        this.getSettings();

        // Only one running instance is allowed; otherwise the app is restarted from its launcher activity
        if (!m_P_Settings.isAppAlreadyRun()) {
            m_P_Settings.setIsAppAlreadyRun(true);
            Log.e("LoginActivity", "true");
            super.onCreate(savedInstanceState);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setContentView(R.layout.login_activity);
            // A deep link may carry a user token, plus a type and link pair, in its query string.
            Uri appLinkData = getIntent().getData();
            if (appLinkData != null) {
                String token = appLinkData.getQueryParameter("UserToken");
                String type = appLinkData.getQueryParameter("type");
                String link = appLinkData.getQueryParameter("link");
                // The URI is stored for later navigation only when it carries both type and link.
                if (type != null && link != null) {
                    MyPelephoneGlobal.getInstance().setDeppLinkUri(appLinkData);
                }
                if (token != null && !token.isEmpty()) {
                    // The session ID loses its first 8 characters and gets "deepLink" appended.
                    // The token is then saved as the login user token for the login flow.
                    MyPelephoneGlobal.getInstance().setmSessionID(MyPelephoneGlobal.getInstance().getmSessionID().substring(8) + "deepLink");
                    this.m_P_Settings.setLoginUserToken(token);
                }
            }

            m_PermissionManager = new PermissionManager(this);
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};

            // Activity result launchers for location permissions on Android 11+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // registerForActivityResult must be called before the activity is started, which
                // is why these launchers are created in onCreate rather than when permission is
                // needed. Whatever the background result is, location support is enabled and
                // login() runs.
                locationBackgroundPermissionRequest =
                        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {

                            Boolean locationBackgroundAccessGranted = MapCompat.getOrDefault(result, Manifest.permission.ACCESS_BACKGROUND_LOCATION, false);
                            if (locationBackgroundAccessGranted != null && locationBackgroundAccessGranted) {
                                LocationManager.enableLocationSupport(LoginActivity.this);
                            } else {
                                LocationManager.enableLocationSupport(LoginActivity.this);
                            }
                            login();
                        });

                // If fine or coarse location is granted, this launcher goes on to ask for
                // background location through the second launcher. If neither is granted, location
                // support is still enabled and login() runs at once.
                locationPermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    Boolean fineLocationGranted = MapCompat.getOrDefault(result, Manifest.permission.ACCESS_FINE_LOCATION, false);
                    Boolean coarseLocationGranted = MapCompat.getOrDefault(result, Manifest.permission.ACCESS_COARSE_LOCATION, false);
                    if (fineLocationGranted != null && fineLocationGranted) {
                        locationBackgroundPermissionRequest.launch(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
                    } else if (coarseLocationGranted != null && coarseLocationGranted) {
                        locationBackgroundPermissionRequest.launch(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
                    } else {
                        LocationManager.enableLocationSupport(LoginActivity.this);
                        login();
                    }
                });
            }
            // Starts the start-up chain. Its success and failure callbacks continue into startApp,
            // while a forced update shows its popup instead.
            forceUpdate();
        } else {
            // Duplicate instance: restart the launcher task, then close this instance.
            // super.onCreate must still be called, and it gets null so no saved state is restored.
            startOver();
            super.onCreate(null);
            // Clears the flag so the next launch counts as a fresh start; the overridden finish()
            // clears it as well.
            m_P_Settings.setIsAppAlreadyRun(false);
            mIsNeedToUnregisterBrodcastReciver = false;
            Log.e("LoginActivity", "false");
            finish();

        }
    }

    /**
     * Requests whichever location permissions are missing: in one step below R, and in two steps
     * from R. The results arrive in onRequestPermissionsResult. When everything is already held,
     * it enables location support and logs in directly.
     */
    private void requestPermissions(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // Cases on R and later: foreground missing gives a request with code 0; foreground
            // held but background missing gives code 1; both held means no prompt and login()
            // runs.
            if (!checkSelfPermissions(this, LOCATION_PERMISSIONS_ANDROID_R_OR_LATER)) {
                ActivityCompat.requestPermissions(this,
                        LOCATION_PERMISSIONS_ANDROID_R_OR_LATER,
                        REQUEST_LOCATION_PERMISSIONS);
            } else if (!checkSelfPermissions(this, BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER)) {
                ActivityCompat.requestPermissions(this,
                        BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER,
                        REQUEST_BACKGROUND_PERMISSIONS);
            } else {
                LocationManager.enableLocationSupport(getApplicationContext());
                login();
            }
        } else {
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions = LOCATION_PERMISSIONS_ANDROID_Q_OR_LATER;
            } else {
                permissions = LOCATION_PERMISSIONS_ANDROID_ALL_VERSION_THROUGH_P;
            }

            if (!checkSelfPermissions(this, permissions)) {
                ActivityCompat.requestPermissions(this,
                        permissions,
                        REQUEST_LOCATION_PERMISSIONS);
            } else {
                LocationManager.enableLocationSupport(getApplicationContext());
                login();
            }
        }
    }

    /**
     * Returns true only if each listed permission is granted. An empty array returns true.
     */
    private boolean checkSelfPermissions(Context context, String[] permissions) {

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains background location using the platform's label for the all-the-time option, and
     * asks for the background permission when the user confirms. Cancel only closes the dialog.
     */
    private void displayBackgroundLocationRationale() {

        LocationDisclosurePopUpDialog locationDisclosurePopUpDialog = new LocationDisclosurePopUpDialog(this,
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_title_pop_up_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_text_pop_up_id)),
                getString(R.string.bg_permission_required_message, getPackageManager().getBackgroundPermissionOptionLabel()),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_cancel_pop_up_id)),
                new LocationDisclosurePopUpDialog.OnLocationPopUpConfirmBtnPressListener() {
                    @Override
                    public void onLocationPopupConfirmBtnPress() {
                        ActivityCompat.requestPermissions(LoginActivity.this, BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER, REQUEST_BACKGROUND_PERMISSIONS);
                    }
                }, new LocationDisclosurePopUpDialog.OnLocationPopUpCancelBtnPressListener() {
            @Override
            public void onLocationPopupCancelBtnPress() {
            }
        });
        locationDisclosurePopUpDialog.show();
    }

    /**
     * Runs after the bundle loads and decides whether the location disclosure dialog comes before
     * login. If background location is already granted, there is nothing left to ask. If the
     * dialog was answered before (isShowLocationPopUp) and the checked permissions are still off,
     * login proceeds without asking again.
     */
    private void locationRequest() {
        Boolean fineLocationGranted = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Boolean coarseLocationGranted = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Boolean backgroundLocationGranted = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;


        if (backgroundLocationGranted) {
            login();
            return;
        }
        boolean backgroundLocationPromotedAllDone = m_P_Settings.isShowLocationPopUp();
        // On R and later only background location is checked. Below R the whole version-specific
        // set is checked, which on Q includes background.
        boolean isBackgroundPermissionOn = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isBackgroundPermissionOn = checkSelfPermissions(this, BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER);
        } else {
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions = LOCATION_PERMISSIONS_ANDROID_Q_OR_LATER;
            } else {
                permissions = LOCATION_PERMISSIONS_ANDROID_ALL_VERSION_THROUGH_P;
            }
            isBackgroundPermissionOn = checkSelfPermissions(this, permissions);

        }

        // Worked cases: answered before and permissions still off leads to login directly. Never
        // answered leads to the dialog. The dialog also appears when the flag is set but the
        // checked set is already granted.
        if (backgroundLocationPromotedAllDone && !isBackgroundPermissionOn) {
            login();
        } else {
            LocationDisclosurePopUpDialog locationDisclosurePopUpDialog = new LocationDisclosurePopUpDialog(this,
                    PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_title_pop_up_id)),
                    PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_text_pop_up_id)),
                    PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_confirm_pop_up_id)),
                    PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.location_disclosure_cancel_pop_up_id)),
                    new LocationDisclosurePopUpDialog.OnLocationPopUpConfirmBtnPressListener() {
                        @Override
                        public void onLocationPopupConfirmBtnPress() {

                            // Confirm leads into the system permission prompts, and login runs
                            // from their result handling.
                            requestPermissions(LoginActivity.this);
                        }
                    }, new LocationDisclosurePopUpDialog.OnLocationPopUpCancelBtnPressListener() {
                @Override
                public void onLocationPopupCancelBtnPress() {
                    // Cancel records that the dialog was answered, so locationRequest skips it
                    // next time, and login proceeds without new permissions.
                    m_P_Settings.setShowLocationPopUp(true);
                    LocationManager.enableLocationSupport(LoginActivity.this);
                    login();
                }
            });
            locationDisclosurePopUpDialog.show();
        }
    }

    /**
     * Returns null if the package lookup fails, and the update check then sends null as the
     * version.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reuses one client. The result arrives in needForceUpdate, needRecommendedUpdate,
     * forceUpdateSuccess, forceUpdateFailed or forceUpdateFailedOther. Platform and language are
     * fixed to "Android" and "he".
     */
    private void forceUpdate() {
        if (mRfClientForceUpdate == null) {
            mRfClientForceUpdate = new RFClientForceUpdate(this);
        }
        mRfClientForceUpdate.forceUpdate("Android", getVersionName(), "he");
    }

    /**
     * Builds a list with fine location and, from Android Q, activity recognition and background
     * location.
     */
    private ArrayList<String> getPermissionsNeeded() {
        ArrayList<String> permissionsNeeded = new ArrayList<>();

        permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsNeeded.add(Manifest.permission.ACTIVITY_RECOGNITION);
            permissionsNeeded.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        return permissionsNeeded;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Second start-up stage, reached from the update check. It registers the connectivity receiver
     * and shows either the user/password screen, or the splash with a bundle download (the error
     * screen when offline). It then creates PCLLogin and registers four in-app receivers for user
     * input.
     */
    private void startApp() {

        NetworkChangeReceiver.setListener(LoginActivity.this);
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        this.registerReceiver(networkChangeReceiver, intentFilter);

        mIsUserPass = getIntent().getBooleanExtra(MainActivity.IS_USER_PASS, false);
        if (mIsUserPass) {
            showEnterUserPass();
        } else {
            showSplash();
            // With no active network the bundle is not requested here; onNetworkChanges requests
            // it once connectivity returns.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                getBundle("he");
            } else {
                if (!mIsConnectionErrorShown) {
                    showConnectionErrorScreen();
                }
            }
        }
        // The overlay is looked up only here, so hideLoading calls made earlier in this method,
        // from showSplash or showEnterUserPass, did nothing.
        loginLoading = findViewById(R.id.loginLoadingFrameLayout);
        hideLoading();
        // PCLLogin gets this activity as its listener, so its results come back through the
        // IPCLLoginListener callbacks below.
        this.m_Login = new PCLLogin(this.getApplicationContext(), this);

        // RECEIVER_NOT_EXPORTED limits these receivers to broadcasts from this app. Each action
        // must carry the extras its matching receiver below reads.
        ContextCompat.registerReceiver(this, receiverEnterPhone, new IntentFilter("ACTION_ENTER_PHONE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiverEnterOtp, new IntentFilter("ACTION_ENTER_OTP"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiverEnterAccPass, new IntentFilter("ACTION_ENTER_ACC_PASS"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiverEnterUserPass, new IntentFilter("ACTION_ENTER_USER_PASS"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Relaunches the app's launcher activity. NEW_TASK combined with CLEAR_TASK clears the
     * existing task's activities first.
     */
    protected void startOver() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Log.e("LoginActivity", "startOver");
        startActivity(mStartActivity);
    }

    public boolean ismIsConnectionErrorShown() {
        return mIsConnectionErrorShown;
    }

    /**
     * Records that the terms were accepted and reruns the second authentication step. It passes
     * "Y", the saved login token and the account password kept in the singleton by
     * receiverEnterAccPass.
     */
    public void onConfirmTos() {
        this.m_P_Settings.setIsSignOnTos(true);
        this.m_Login.auth2User("Y", this.m_P_Settings.getLoginUserToken(), MyPelephoneSingelton.getInstance().getAccPass());
    }

    public PermissionManager getM_PermissionManager() {
        return m_PermissionManager;
    }

    /**
     * Creates the settings wrapper lazily. onCreate calls it first, so m_P_Settings is set for the
     * rest of the lifecycle.
     */
    public PSettings getSettings() {
        if (this.m_P_Settings == null) {
            m_P_Settings = new PSettings(this);
        }
        return this.m_P_Settings;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Without a focused view there is no window token to hide the keyboard from, so the method
     * returns early.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() == null) {
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

    }

    public void showSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Called from the location and reconnect paths. It does nothing until startApp has created
     * m_Login.
     */
    public void login() {
        synchronized (this.mLockLogin) {
            if (this.m_Login != null) {
                this.m_Login.login();
            }
        }
    }

    public void showLoading() {
        if (loginLoading != null) {
            loginLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loginLoading != null) {
            loginLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay before the asynchronous request; the login result callbacks hide it again.
     */
    public void getUserShortTokenByUserPass(String userName, String passWord) {
        showLoading();
        m_Login.getUserShortTokenByUserPass(userName, passWord);
    }

    /**
     * Code 0 sets the disclosure flag in every branch. Code 1 sets it only on denial, and both of
     * its branches call login(). Code 101 ends by rerunning the update check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSIONS:

                // On R and later, if foreground is granted but background is missing, background
                // is requested next under code 1 and login waits for that result. Otherwise
                // location support is enabled and login runs.
                if (checkPermissionsGranted(grantResults)) {
                    // We now have permission to use the location
                    // Request background location
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!checkSelfPermissions(this, BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER)) {
                            ActivityCompat.requestPermissions(this, BACKGROUND_PERMISSIONS_ANDROID_R_OR_LATER, REQUEST_BACKGROUND_PERMISSIONS);
                            m_P_Settings.setShowLocationPopUp(true);
                        } else {
                            LocationManager.enableLocationSupport(getApplicationContext());
                            login();
                            m_P_Settings.setShowLocationPopUp(true);
                        }
                    } else {
                        LocationManager.enableLocationSupport(getApplicationContext());
                        login();
                        m_P_Settings.setShowLocationPopUp(true);
                    }
                } else {
                    // A denied foreground permission still lets login go ahead, just without
                    // enabling location support.
                    login();
                    m_P_Settings.setShowLocationPopUp(true);
                }

                break;
            case REQUEST_BACKGROUND_PERMISSIONS:
                if (checkPermissionsGranted(grantResults)) {
                    // We have permission to use the background location.
                    LocationManager.enableLocationSupport(getApplicationContext());
                    login();
                } else {
                    login();
                    m_P_Settings.setShowLocationPopUp(true);
                }
                break;
            // A granted first result is logged to analytics as always-allowed or app-only. Below Q
            // it counts as always-allowed, since no separate background permission exists there.
            // The update check then runs whether or not anything was granted.
            case LOCATION_AND_PHONE_PERMISSION_REQUEST_CODE:
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        backgroundLocationPermissionApproved =
                                ActivityCompat.checkSelfPermission(
                                        this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED;
                    } else {
                        backgroundLocationPermissionApproved = true;
                    }
                    Bundle bundle = new Bundle();
                    if (backgroundLocationPermissionApproved)
                        bundle.putString("name", getResources().getString(R.string.location_permission_always));
                    else
                        bundle.putString("name", getResources().getString(R.string.location_permission_only_app));


                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.location_permission), bundle);
                    LocationManager.enableLocationSupport(this);
                }

                forceUpdate();
                break;
        }
    }

    /**
     * True when no entry is denied, which includes an empty result array. Example: {GRANTED,
     * DENIED} gives false.
     */
    private boolean checkPermissionsGranted(int[] grantResults) {

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns 0 when the
     * identifier is not found.
     */
    public int getBottomNavigationHeight() {
        int bottomNavigationHeight = 0;
        Resources resources = getResources();
        int navigationBarIdentifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarIdentifier > 0) {
            bottomNavigationHeight = resources.getDimensionPixelSize(navigationBarIdentifier);
        }
        return bottomNavigationHeight;
    }


    /**
     * setRootFragment replaces the container's content, while the show methods that use
     * addFragment stack on top of it.
     */
    public void showEnterUserPass() {
        hideLoading();

        EnterUserPassFragment enterUserPassFragment = new EnterUserPassFragment();
        setRootFragment(enterUserPassFragment, "ENTER_USER_PASS_FRAGMENT");
    }

    public void showEnterPhoneNumber() {
        hideLoading();

        EnterPhoneFragment enterPhoneNumberFragment = new EnterPhoneFragment();
        setRootFragment(enterPhoneNumberFragment, "ENTER_PHONE_FRAGMENT");
    }

    /**
     * Added on top of the current screen; onBackPressed pops it whenever it is visible.
     */
    public void showBusinessCustomer() {
        hideLoading();

        BusinessCustomerFragment businessCustomerFragment = new BusinessCustomerFragment();
        addFragment(businessCustomerFragment, "BUSINESS_CUSTOMER_FRAGMENT");
    }


    public void showSplash() {
        hideLoading();

        SplashFragment splashFragment = new SplashFragment();
        setRootFragment(splashFragment, "SPLASH_FRAGMENT");
    }

    /**
     * The terms text is read from the bundle by popup ID, so it depends on the bundle having
     * loaded.
     */
    public void showTos(String popUpId) {
        hideLoading();
        String newTos = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(popUpId);
        UpdateTosFragment updateTosFragment = new UpdateTosFragment();
        updateTosFragment.setmTos(newTos);
        addFragment(updateTosFragment, "UPDATE_TOS_FRAGMENT_TAG");
    }

    /**
     * Resets PCLLogin's OTP failure count. An existing OTP fragment is reused so the new phone
     * number reaches it; addFragment then skips adding it again because the tag is already
     * present.
     */
    private void showEnterOTP() {
        hideLoading();
        this.m_Login.setmOtpFailedCounter(0);
        EnterOTPFragment enterOtpFragment;
        if (getSupportFragmentManager().findFragmentByTag("ENTER_OTP_FRAGMENT") == null) {
            enterOtpFragment = new EnterOTPFragment();
        } else {
            enterOtpFragment = (EnterOTPFragment) getSupportFragmentManager().findFragmentByTag("ENTER_OTP_FRAGMENT");
        }
        enterOtpFragment.setPhone(mPhone);
        addFragment(enterOtpFragment, "ENTER_OTP_FRAGMENT");
    }

    /**
     * The flag is set after the add, so later callers can avoid showing a second error screen.
     */
    public void showConnectionErrorScreen() {
        hideLoading();
        ConnectionErrorFragment connectionErrorFragment = new ConnectionErrorFragment();
        addFragment(connectionErrorFragment, "CONNECTION_ERROR_FRAGMENT_TAG");
        mIsConnectionErrorShown = true;
    }

    /**
     * Leaving the terms screen sets the full-screen layout flags and visible system UI again. With
     * more than two fragments, or on the business customer screen, the back stack is popped;
     * otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getVisibleFragment();
        if (fragment instanceof UpdateTosFragment) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if ((fragments != null && fragments.size() > 2) || fragment instanceof BusinessCustomerFragment) {
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception ignored) {
            }
        } else {
            finish();
        }
    }

    private void showAccPassword() {
        hideLoading();
        EnterAccPassFragment enterAccPassFragment = new EnterAccPassFragment();
        this.addFragment(enterAccPassFragment, "ACC_PASSWORD_FRAGMENT");
    }

    public Fragment getVisibleFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /**
     * Stacks a fragment on the container and hides the current one, which stays on the back stack.
     * A visible connection error clears the whole back stack first, and a visible splash is popped
     * unless the new fragment is the error screen. Nothing is added if a fragment with the same
     * tag exists. commitAllowingStateLoss lets callbacks that arrive after state is saved still
     * commit.
     */
    private void addFragment(Fragment fragment, String tag) {
        Fragment connectionFragment = getSupportFragmentManager().findFragmentByTag("CONNECTION_ERROR_FRAGMENT_TAG");
        if (connectionFragment != null && connectionFragment.isVisible()) {
            try {
                removeAllFragments();
            } catch (Exception ignored) {
            }
        }
        Fragment viewFragment = getVisibleFragment();
        if (viewFragment instanceof SplashFragment && !(fragment instanceof ConnectionErrorFragment)) {
            getSupportFragmentManager().popBackStack();
        }
        try {
            if (!isFragmentByTagExists(tag)) {
                if (viewFragment != null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(0, 0)
                            .add(R.id.containerView, fragment, tag)
                            .hide(viewFragment)
                            .addToBackStack("")
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(0, 0)
                            .add(R.id.containerView, fragment, tag)
                            .addToBackStack("")
                            .commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the container's contents and records the change on the back stack. It is skipped
     * when the tag already exists.
     */
    private void setRootFragment(Fragment fragment, String tag) {
        Fragment viewFragment = getVisibleFragment();
        try {
            if (!isFragmentByTagExists(tag)) {
                if (viewFragment != null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.containerView, fragment, tag)
                            .addToBackStack("")
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.containerView, fragment, tag)
                            .addToBackStack("")
                            .commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not change during the loop and one pop
     * is queued per entry.
     */
    private void removeAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    /**
     * Removes the fragment and also pops the top back stack entry.
     */
    public void removeFragment(Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        fragmentManager.popBackStack();
    }

    private boolean isFragmentExists(Fragment fragment) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            return fragmentList.contains(fragment);
        }
        return false;
    }

    private boolean isFragmentExists(int fragmentID) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(fragmentID);
        return fragment != null;
    }

    /**
     * This tag lookup is the duplicate guard used by addFragment and setRootFragment.
     */
    private boolean isFragmentByTagExists(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * Clearing the already-running flag here and in onDestroy lets the next launch pass the check
     * in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        this.m_P_Settings.setIsAppAlreadyRun(false);
    }

    /**
     * Receivers may never have been registered, for example when startApp did not run.
     * unregisterReceiver throws for an unknown receiver, so such failures are caught.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.m_P_Settings.setIsAppAlreadyRun(false);
        if (mIsNeedToUnregisterBrodcastReciver) {
            try {
                unregisterReceiver(receiverEnterPhone);
                unregisterReceiver(receiverEnterOtp);
                unregisterReceiver(receiverEnterAccPass);
                unregisterReceiver(networkChangeReceiver);
                unregisterReceiver(receiverEnterUserPass);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void mustEnterPhone() {
        hideLoading();
        showEnterPhoneNumber();
    }

    @Override
    public void mustEnterReceivedOTP() {
        hideLoading();
        showEnterOTP();
    }

    /**
     * Saves the entered phone for the OTP screen and asks PCLLogin to send an OTP to it.
     */
    private BroadcastReceiver receiverEnterPhone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_ENTER_PHONE")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("PHONE")) {
                        showLoading();
                        String phone = bundle.getString("PHONE");
                        mPhone = phone;
                        m_Login.sendOTP(phone);
                    }
                }
            }
        }
    };

    /**
     * Both PHONE and PASSWORD extras are required; the pair goes to PCLLogin to obtain a user
     * token.
     */
    private BroadcastReceiver receiverEnterUserPass = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_ENTER_USER_PASS")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("PHONE") && bundle.containsKey("PASSWORD")) {
                        showLoading();
                        String phone = bundle.getString("PHONE");
                        String password = bundle.getString("PASSWORD");
                        m_Login.getUserTokenByUserPass(phone, password);
                    }
                }
            }
        }
    };


    /**
     * The OTP code arrives under the "PHONE" extra key and is exchanged for a user token.
     */
    private BroadcastReceiver receiverEnterOtp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_ENTER_OTP")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("PHONE")) {
                        showLoading();
                        String otp = bundle.getString("PHONE");
                        m_Login.getUserTokenByOTP(otp);
                    }
                }
            }
        }
    };

    /**
     * The account password is stored in the singleton so onConfirmTos can reuse it. It is then
     * sent with the register flag and the saved login token.
     */
    private BroadcastReceiver receiverEnterAccPass = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION_ENTER_ACC_PASS")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("ACC_PASS")) {
                        showLoading();
                        String accPass = bundle.getString("ACC_PASS");
                        MyPelephoneSingelton.getInstance().setAccPass(accPass);
                        m_Login.auth2User(m_Login.getM_IsRegister(), m_P_Settings.getLoginUserToken(), accPass);
                    }
                }
            }
        }
    };

    @Override
    public void tos(String popUpId) {
        hideLoading();
        showTos(popUpId);
    }

    /**
     * First-stage success. A non-empty ticket goes to the site login as the ticket argument for
     * private customers and as the last (token) argument for business customers. Example: ticket
     * "abc" for a business customer gives pelephoneSiteLogin("", version, "Android", "", "abc"). A
     * null or empty ticket returns to the phone screen.
     */
    @Override
    public void loginSuccess(String ticket, boolean isBusinessCustomer) {
        m_P_Settings.setIsUserBusinessCustomer(isBusinessCustomer);
        if (ticket != null) {
            if (!ticket.isEmpty()) {
                if (!isBusinessCustomer) {
                    pelephoneSiteLogin(ticket, Utils.getAppVersion(this), "Android", "", "");
                } else {
                    pelephoneSiteLogin("", Utils.getAppVersion(this), "Android", "", ticket);
                }
            } else {
                showEnterPhoneNumber();
            }
        } else {
            showEnterPhoneNumber();
        }
    }


    /**
     * Reuses one client. Its response comes back through the loginSuccess and loginFailed
     * overloads that take the site response, or through loginFailedOther.
     */
    public void pelephoneSiteLogin(String ticket, String appVersion, String appType, String lastUserLineSelected, String token) {
        if (m_ClientPelephoneSiteLogin == null)
            m_ClientPelephoneSiteLogin = new RFClientPelephoneSiteLogin(this);
        m_ClientPelephoneSiteLogin.login(ticket, appVersion, appType, lastUserLineSelected, token);
    }

    /**
     * The popup appears only when the bundle has text for the ID; otherwise only the overlay is
     * hidden.
     */
    @Override
    public void userIsBlocked(String popUpId) {
        hideLoading();
        String errorMsg = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(popUpId);
        if (errorMsg != null && !errorMsg.isEmpty())
            showErrorMsg(
                    errorMsg,
                    PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
    }

    /**
     * Shows a non-cancelable popup; the url is attached only when it is non-empty.
     */
    protected void showErrorMsg(String message, String buttonText, String url) {
        PopUpDialog popUpDialog = new PopUpDialog(this, message, buttonText);
        if (url != null && !url.isEmpty()) popUpDialog.setUrl(url);
        popUpDialog.setCancelable(false);
        popUpDialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Offline failures show the connection error screen once. Online failures show the bundle text
     * for the ID, or the generic message when there is none. The isFinishing check keeps a dialog
     * from opening on a closing activity.
     */
    @Override
    public void loginFailed(String popUpId) {
        hideLoading();
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            if (!mIsConnectionErrorShown) {
                showConnectionErrorScreen();
            }
        } else {
            if (!isFinishing()) {
                String errorMsg = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(popUpId);
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    showErrorMsg(errorMsg,
                            PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
                } else {
                    showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                            PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
                }
            }
        }
    }

    @Override
    public void accPassword() {
        hideLoading();
        showAccPassword();
    }

    @Override
    public void popFragment() {
        hideLoading();
        getSupportFragmentManager().popBackStack();
    }

    /**
     * A disconnect shows the error screen once. On reconnect, the error flag and PCLLogin's
     * started state are reset. If the bundle already loaded, login resumes only when the splash is
     * on screen or just below the popped error screen; otherwise the bundle is fetched again.
     */
    @Override
    public void onNetworkChanges(int networkState) {
        if (networkState == NetworkChangeReceiver.NETWORK_STATUS_NOT_CONNECTED) {
            if (!mIsConnectionErrorShown) {
                try {
                    showConnectionErrorScreen();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else {
            Fragment fragment = getVisibleFragment();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragment instanceof ConnectionErrorFragment) {
                if (fragments.size() > 1) {
                    mIsConnectionErrorShown = false;
                    try {
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    m_Login.setStarted(false);
                    if (mIsBundleCalled) {
                        // fragments was read before the pop, so index size-2 is the fragment just
                        // below the error screen. Example: [Splash, ConnectionError] gives index
                        // 0, which is Splash, so login runs.
                        if (fragments.get(fragments.size() - 2) instanceof SplashFragment) {
                            login();
                        }
                    } else {
                        getBundle("he");
                    }
                } else {
                    mIsConnectionErrorShown = false;
                    m_Login.setStarted(false);
                    if (mIsBundleCalled) {
                        login();
                    } else {
                        getBundle("he");
                    }
                }
            } else {
                mIsConnectionErrorShown = false;
                m_Login.setStarted(false);
                if (mIsBundleCalled) {
                    if (fragment instanceof SplashFragment) {
                        login();
                    }
                } else {
                    getBundle("he");
                }
            }
        }
    }


    /**
     * Reuses one client; a successful download continues in GetBundleSuccess.
     */
    public void getBundle(String lang) {
        if (m_ClientGetBundle == null) {
            m_ClientGetBundle = new RFClientGetBundle(this);
        }
        m_ClientGetBundle.getBundle(lang);
    }

    /**
     * Returns true when newVersionName is later, comparing numeric parts left to right. "1.2" vs
     * "1.10": 2 < 10, so true. "2.0" vs "1.9": 2 > 1, so false. "1.2" vs "1.2.1": common parts are
     * equal and the old name is shorter, so true. A non-numeric part makes Integer.valueOf throw
     * NumberFormatException.
     */
    public boolean compareVersionNames(String oldVersionName, String newVersionName) {
        String[] oldV = oldVersionName.split("\\.");
        String[] newV = newVersionName.split("\\.");

        int minLength = Math.min(oldV.length, newV.length);
        for (int index = 0; index < minLength; index++) {
            int oldPart = Integer.valueOf(oldV[index]);
            int newPart = Integer.valueOf(newV[index]);
            if (oldPart < newPart) {
                return true;
            }
            if (oldPart > newPart) {
                return false;
            }
        }
        // Equal common parts: the shorter version name is the older one
        return oldV.length < newV.length;
    }

    /**
     * Same lookup as getVersionName, but it returns null explicitly when the package is not found.
     */
    private String getCurrentVersion() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return versionName;
    }


    /**
     * Stores the downloaded texts and initializes the lookup map before anything reads popup
     * texts. locationRequest then builds its dialog from those texts.
     */
    @Override
    public void GetBundleSuccess(RFResponseGetBundle response) {
        PCLBundleSingleton.getInstance(this).saveMap(response);
        PCLBundleSingleton.getInstance(this).initBundleMap();
        mIsBundleCalled = true;
        locationRequest();
    }

    /**
     * Keeps getIntent() current, so later reads of the push extras and IS_USER_PASS see the newest
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    /**
     * Reuses one client instance to send the short token, phone number and language.
     */
    private void sendIbm(String shortToken, String msisdn, String lang) {
        if (mClientPelephoneIbm == null) {
            mClientPelephoneIbm = new RFClientPelephoneIbm();
        }
        mClientPelephoneIbm.sendIbm(shortToken, msisdn, lang);
    }

    /**
     * Second-stage success: saves the site token and phone, and sets the subType analytics user
     * property when present. MainActivity is started only if this window is shown, and the
     * activity finishes either way.
     */
    @Override
    public void loginSuccess(RFPelephonesiteResponseLogin success) {
        MyPelephoneSingelton.getInstance().setmPelephoneSiteToken(success.getToken());
        MyPelephoneSingelton.getInstance().setmPone(success.getPhone());
        String subType = success.getSubType();
        if (subType != null) {
            MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setUserProperty("subType", subType);
        }
        if (LoginActivity.this.getWindow().getDecorView().getRootView().isShown()) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(LoginActivity.SHORT_TOKEN, mShortToken);
            // Raw push keys take precedence over the BUNDLE_PUSH_* extras, and each falls back
            // when null or empty. Example: "type" is missing and BUNDLE_PUSH_TYPE is "x", so
            // MainActivity receives BUNDLE_PUSH_TYPE "x".
            if (getIntent().getExtras() != null) {
                mPushLink = getIntent().getStringExtra("BUNDLE_PUSH_LINK");
                mPushType = getIntent().getStringExtra("BUNDLE_PUSH_TYPE");
                mPushTitle = getIntent().getStringExtra("BUNDLE_PUSH_TITLE");
                mPushCampaignId = getIntent().getStringExtra("BUNDLE_PUSH_CAMPAIGN_ID");
                String pushType = getIntent().getExtras().getString("type");
                if (pushType == null || pushType.isEmpty()) pushType = mPushType;
                String link = getIntent().getExtras().getString("link");
                if (link == null || link.isEmpty()) link = mPushLink;
                String title = getIntent().getExtras().getString("screenTitle");
                if (title == null || title.isEmpty()) title = mPushTitle;
                String campaignId = getIntent().getExtras().getString("campaign_id");
                if (campaignId == null || campaignId.isEmpty()) campaignId = mPushCampaignId;
                intent.putExtra("BUNDLE_PUSH_TYPE", pushType);
                intent.putExtra("BUNDLE_PUSH_LINK", link);
                intent.putExtra("BUNDLE_PUSH_TITLE", title);
                intent.putExtra("BUNDLE_PUSH_CAMPAIGN_ID", campaignId);
                Log.e("push - login", "type:" + pushType + "link:" + link + "title:" + title + "campaignId:" + campaignId);

            }
            LoginActivity.this.startActivity(intent);
            overridePendingTransition(0, 0);
        }
        finish();
    }

    /**
     * The response's error code is used as the popup ID, and a null response uses the generic ID.
     * No button text is passed.
     */
    @Override
    public void loginFailed(RFPelephonesiteResponseLogin failed) {
        hideLoading();
        showErrorMsg(
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(failed != null ? failed.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                null,
                null);
    }

    @Override
    public void loginFailedOther(Throwable throwable) {
        hideLoading();
        showErrorMsg(
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                null);
    }

    /**
     * Shows a non-cancelable popup; the URL is attached only when it is non-empty.
     */
    protected void showForceUpdateMsg(String message, String url, String buttonText) {
        PopUpDialog popUpDialog = new PopUpDialog(this, message, buttonText, false);
        if (url != null && !url.isEmpty()) popUpDialog.setUrl(url);
        popUpDialog.setCancelable(false);
        popUpDialog.show();
    }

    /**
     * Button labels come from the bundle and fall back to string resources when missing or empty.
     * Confirm with a URL opens it in a browser and finishes; confirm without a URL, or cancel,
     * continues into startApp. The time is saved before showing so checkIfNeedUpdateApp can space
     * out repeats.
     */
    protected void showRecommendedUpdateMsg(String message, String url) {
        String cancelButtonText;
        String confirmButtonText;
        String confirmPopUpId = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.force_update_confirm_btn_popup_id));
        if (confirmPopUpId != null && !confirmPopUpId.isEmpty())
            confirmButtonText = confirmPopUpId;
        else
            confirmButtonText = getResources().getString(R.string.force_update_confirm_btn);
        String cancelPopUpId = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.force_update_cancel_btn_popup_id));
        if (cancelPopUpId != null && !cancelPopUpId.isEmpty())
            cancelButtonText = cancelPopUpId;
        else
            cancelButtonText = getResources().getString(R.string.force_update_cancel_btn);

        ForceUpdatelPopUpDialog popUpDialog = new ForceUpdatelPopUpDialog(this, message, confirmButtonText, cancelButtonText,
                new ForceUpdatelPopUpDialog.OnGeneralPopUpConfirmBtnPressListener() {
                    @Override
                    public void onGeneralPopupConfirmBtnPress() {
                        if (url != null && !url.isEmpty()) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                            finish();
                        } else {
                            startApp();
                        }
                    }
                }, new ForceUpdatelPopUpDialog.OnGeneralPopUpCancelBtnPressListener() {
            @Override
            public void onGeneralPopupCancelBtnPress() {
                startApp();
            }
        });
        popUpDialog.setCancelable(false);

        m_P_Settings.setRecommendedForceUpdateTime(Calendar.getInstance().getTime().getTime());

        popUpDialog.show();
    }

    /**
     * The recommendation appears the first time (stored time 0) or once more than repeatHours have
     * passed. Example with repeatHours "24": the threshold is 24 × 3,600,000 = 86,400,000 ms.
     * Shown 30 h ago means 108,000,000 ms, so it appears again; shown 10 h ago goes straight to
     * startApp. getRepeatHours must parse as a double.
     */
    private void checkIfNeedUpdateApp(RFResponseForceUpdate response) {

        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        if (m_P_Settings.getRecommendedForceUpdateTime() != 0) {
            Date nowDate = Calendar.getInstance().getTime();
            long dateDifference = nowDate.getTime() - m_P_Settings.getRecommendedForceUpdateTime();

            // Show the recommendation again only after the configured number of hours has passed
            if (dateDifference > 60 * 60 * 1000 * Double.parseDouble(response.getRepeatHours())) {
                showRecommendedUpdateMsg(response.getRetMsg(), response.getUpdateURL());
            } else {
                startApp();
            }

        } else {
            showRecommendedUpdateMsg(response.getRetMsg(), response.getUpdateURL());
        }

    }

    /**
     * The confirm label comes from the bundle, with a resource fallback. Unlike the recommended
     * update, this popup has no cancel button.
     */
    @Override
    public void needForceUpdate(RFResponseForceUpdate response) {
        String confirmButtonText;
        String confirmPopUpId = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.force_update_confirm_btn_popup_id));
        if (confirmPopUpId != null && !confirmPopUpId.isEmpty())
            confirmButtonText = confirmPopUpId;
        else
            confirmButtonText = getResources().getString(R.string.force_update_confirm_btn);
        showForceUpdateMsg(response.getRetMsg(), response.getUpdateURL(), confirmButtonText);
    }

    @Override
    public void needRecommendedUpdate(RFResponseForceUpdate response) {
        checkIfNeedUpdateApp(response);
    }

    /**
     * Update-check failures do not block start-up: these failure callbacks and forceUpdateSuccess
     * all continue into startApp.
     */
    @Override
    public void forceUpdateFailedOther(Throwable throwable) {
        startApp();
    }

    @Override
    public void forceUpdateFailed(RFResponseForceUpdate response) {
        startApp();
    }

    @Override
    public void forceUpdateSuccess(RFResponseForceUpdate response) {
        startApp();
    }

}
