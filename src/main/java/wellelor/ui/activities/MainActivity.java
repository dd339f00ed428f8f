/*
 * Hosts the signed-in main screen: one container that swaps between fragments, a side drawer menu
 * built from server data, a floating chat button and a loading overlay. When no site token is
 * held, onCreate restarts the app from its launcher entry and finishes. Otherwise it fires
 * requests for application data, menus, banners and messages through clients created on first use,
 * each reporting back to this activity as its listener. The home screen, a pending push and a deep
 * link are handled only once the application-data, menu and banner responses have all succeeded,
 * whichever arrives last. Navigation goes through showFragmentByType to in-app screens, web views
 * whose link placeholders are filled by async lookups, or external apps.
 */
package wellelor.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import co.acoustic.mobile.push.sdk.location.LocationManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.wellelor.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.retrofit.client.marketing.IRFClientGetUserMarketingStatusListener;
import wellelor.service.retrofit.client.marketing.IRFClientSendUpdateUserMarketingListener;
import wellelor.service.retrofit.client.marketing.RFClientGetUserMarketingStatus;
import wellelor.service.retrofit.client.marketing.RFClientUpdateUserMarketing;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneContactListener;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteBannersListener;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteMenusListener;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteOpenApplicationDataListener;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteShortTokenListener;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteWhatsNewListener;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteBanners;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteContact;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteMenus;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteOpenApplicationData;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteShortToken;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteWhatsNew;
import wellelor.service.retrofit.client.pelephoneSite.messages.IRFClientPelephoneSiteDeleteMessagesListener;
import wellelor.service.retrofit.client.pelephoneSite.messages.IRFClientPelephoneSiteGetMessagesListener;
import wellelor.service.retrofit.client.pelephoneSite.messages.IRFClientPelephoneSiteReadMessagesListener;
import wellelor.service.retrofit.client.pelephoneSite.messages.RFClientPelephoneSiteDeleteMessage;
import wellelor.service.retrofit.client.pelephoneSite.messages.RFClientPelephoneSiteGetMessages;
import wellelor.service.retrofit.client.pelephoneSite.messages.RFClientPelephoneSiteReadMessage;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.IRFClientPelephoneSiteCheckSpecialPermissionListener;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.RFClientPelephoneSiteCheckSpecialPermission;
import wellelor.service.retrofit.client.push.IRFClientPelephonePushListener;
import wellelor.service.retrofit.client.push.RFClientPelephoneCampaignPush;
import wellelor.service.retrofit.client.push.RFClientPelephonePush;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.marketing.RFResponseGetUserMarketingStatus;
import wellelor.service.retrofit.pojos.response.marketing.RFResponseUpdateUserMarketing;
import wellelor.service.retrofit.pojos.response.pelephoneSite.ContentManagment;
import wellelor.service.retrofit.pojos.response.pelephoneSite.GreetingMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.Messages;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBanners;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseContact;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseOpenApplicationData;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseShortToken;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseWhatsNew;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteMenus;
import wellelor.service.retrofit.pojos.response.pelephoneSite.TimeObject;
import wellelor.ui.NetworkChangeReceiver;
import wellelor.ui.adapters.MenuAdapter;
import wellelor.ui.fragments.AboutFragment;
import wellelor.ui.fragments.BillDetailsFragment;
import wellelor.ui.fragments.BillDetailsListFragment;
import wellelor.ui.fragments.BillFragment;
import wellelor.ui.fragments.CallDetailsUserIdentificationFragment;
import wellelor.ui.fragments.ConnectionErrorFragment;
import wellelor.ui.fragments.ContentAndAppFragment;
import wellelor.ui.fragments.LobisFragment;
import wellelor.ui.fragments.MainFragment;
import wellelor.ui.fragments.MessagesDetailsFragment;
import wellelor.ui.fragments.MessagesFragment;
import wellelor.ui.fragments.SearchFragment;
import wellelor.ui.fragments.SettingsFragment;
import wellelor.ui.fragments.SwitchUserFragment;
import wellelor.ui.fragments.SwitchUserIdentificationFragment;
import wellelor.ui.fragments.TosFragment;
import wellelor.ui.fragments.WebViewFragment;
import wellelor.ui.popup.ContactUsPopUpDialog;
import wellelor.ui.popup.GeneralPopUpDialog;
import wellelor.ui.popup.MarketingPopUpDialog;
import wellelor.ui.popup.PopUpDialog;
import wellelor.ui.popup.WhatsNewPopUpDialog;
import wellelor.utils.PSettings;
import wellelor.utils.PermissionManager;
import wellelor.utils.Utils;

import retrofit2.Response;

/**
 * Acts as the listener for every network client it creates, with one group of success and failure
 * callbacks per request kind. Failures of the application-data, menu and banner requests, and the
 * other-failure of the permission check, end in the same generic error popup; most other failure
 * callbacks have empty bodies.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, IRFClientPelephoneSiteMenusListener,
        IRFClientPelephoneSiteWhatsNewListener, IRFClientPelephoneSiteOpenApplicationDataListener,
        WhatsNewPopUpDialog.WhatsNewClose, IRFClientPelephoneSiteCheckSpecialPermissionListener,
        IRFClientPelephoneSiteBannersListener, IRFClientGetUserMarketingStatusListener,
        NetworkChangeReceiver.NetworkChangeListener,
        MarketingPopUpDialog.MarketingUpdateBtnClicked, IRFClientSendUpdateUserMarketingListener,
        IRFClientPelephoneSiteShortTokenListener, IRFClientPelephoneSiteGetMessagesListener,
        IRFClientPelephoneSiteDeleteMessagesListener, IRFClientPelephoneSiteReadMessagesListener,
        IRFClientPelephoneContactListener {

    /**
     * Extra key set to true on the login intent when the user logs off from the drawer menu.
     */
    public final static String IS_USER_PASS = "IS_USER_PASS";
    public static final int PHONE_PERMISSION_REQUEST_CODE = 101;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 102;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 105;
    private RelativeLayout loginLoading;
    private RFClientPelephonePush m_ClientPelephonePush = null;
    private RFClientPelephoneCampaignPush m_ClientPelephoneCampaignPush;
    /**
     * Set by clickOnBillWithStrictIdentification before the permission check.
     * checkSpecialPermissionRecognize reads and clears it to choose between the interactive bill
     * and the switch-user screen, and checkSpecialPermissionNotRecognize passes it to the
     * identification screen.
     */
    private boolean mIsFromInteractiveBill = false;
    /**
     * Content entries from the last menu response, which setIsChatNeed scans to set chat button
     * visibility. It starts empty in onCreate and is replaced wholesale in menusSuccess.
     */
    private ArrayList<ContentManagment> contentManagments;
    /**
     * Link, and title (178), of the latest web view request, kept so the async short-token,
     * contact and location callbacks can fill their placeholder later. A newer openInWebView call
     * overwrites both before an older callback arrives.
     */
    private String mWebViewUrl;
    private List mCompanylist;
    private String mainToolBarTitle;
    private NetworkChangeReceiver networkChangeReceiver;
    private String toolBarTitle;
    private ArrayList items;
    private DrawerLayout drawer;
    public final int FIVE_AM = 5;
    public final int ELEVEN_AM = 11;
    public final int TWELVE_PM = 12;
    public final int FOUR_PM = 16;
    public final int SIX_PM = 18;
    public final int TEN_PM = 22;
    RecyclerView expandableRecyclerView;
    ExpandableListView expandableListView;
    MenuAdapter adapter;
    private Map<Integer, String> menuItems = new HashMap<>();
    private String mWebViewTitle;
    /**
     * Keeps onNetworkChanges from stacking a second error screen; it is cleared only when the
     * error fragment is popped on reconnect.
     */
    private boolean mIsConnectionErrorShown = false;
    private PSettings m_Settings = null;
    private FloatingActionButton fab;

    private RFClientPelephoneSiteMenus m_cliRfClientPelephoneSiteMenus;
    private RFClientPelephoneSiteOpenApplicationData m_cliRfClientPelephoneSiteOpenApplicationData;
    /**
     * Last application-data response, set in OpenApplicationDataSuccess and handed to fragments
     * through its getter.
     */
    private RFPelephoneSiteResponseOpenApplicationData responseOpenApplicationData;
    private RFClientPelephoneSiteWhatsNew m_cliRfClientPelephoneSiteWhatsNew;
    private final int ITEM_TYPE_COMPANY = 1;
    private final int ITEM_TYPE_DEPARTMENT = 2;
    /**
     * Readiness gate for the first home screen, set by the banner, application-data and menu
     * success callbacks. Whichever callback sees all three true replaces the container with the
     * home screen, then handles push and deep link. Nothing in this class sets them back to false,
     * so a later success of any of these requests passes the gate again.
     */
    private boolean mIsBannersReady = false, mIsPackegesReady = false, mIsMenuReady = false ;
    /**
     * Set by menusSuccess; the credit-card hint and the switch-user screen read from it.
     */
    private RFPelpehoneSiteMenus menuResponse;
    /**
     * Set by bannersSuccess; the chat button and contact popup do nothing until it is present.
     */
    private RFPelephoneSiteResponseBanners bannersResponse;
    private RFClientPelephoneSiteCheckSpecialPermission m_ClientPelephoneSiteCheckSpecialPermission;
    private RFClientPelephoneSiteBanners mRfClientPelephoneSiteBanners;
    private View mMainHeaderSeparator;
    private boolean hasAdd = false;
    private ImageView searchImage;
    /**
     * Copied from the what's-new response; closeImageClicked shows the marketing dialog only when
     * it is true.
     */
    private boolean mEnableOpenMarketing;
    /**
     * Indicators (with mMarketingInd below) from the marketing status response, compared with "N"
     * in closeImageClicked; both stay null until that response arrives.
     */
    private String mEmailMarketing;
    private String mMarketingInd;
    private RFClientGetUserMarketingStatus m_ClientGetUserMarketingStatus;
    private RFClientUpdateUserMarketing m_ClientUpdateUserMarketing;
    /**
     * Hand-off between mLocationCallback and the 5-second fallback timer in getLastKnownLocation:
     * set when a fix has opened the page, so the timer does not open it again.
     */
    private boolean mIsThereLocation;
    private PermissionManager m_PermissionManager = null;
    /**
     * False only when onCreate bailed out before registering the network receiver. onDestroy then
     * skips unregistering, which the platform would reject with an exception for a receiver never
     * registered.
     */
    private boolean mIsNeedToUnregisterNetworkReceiver = true;
    /**
     * Lets the first onResume after onCreate skip fetching messages, because loadMainFragment has
     * already asked for them; later resumes refresh them.
     */
    private boolean isOnCreateCalled = false;
    private RFClientPelephoneSiteShortToken mClientPelephoneSiteShortToken;
    private RFClientPelephoneSiteGetMessages mRfClientPelephoneSiteGetMessages;
    private RFPelephoneSiteResponseMessages messages;
    private RFClientPelephoneSiteDeleteMessage mRfClientPelephoneSiteDeleteMessages;
    private RFClientPelephoneSiteReadMessage mRfClientPelephoneSiteReadMessages;
    private int messageNum;
    private RFClientPelephoneSiteContact mRfClientPelephoneSiteContact;
    /**
     * When true, the next messages response opens the details screen at position 0, and
     * onBackPressed leaves the loading overlay up while that request is pending.
     */
    private boolean isMessageAuthRequired = false;

    /**
     * Maps a link type to chat button visibility: webview, native and external show it, the
     * "nochat" variants hide it, and any other string leaves it as it was.
     */
    public void isNeedShowFab(String type) {
        switch (type) {
            case "webview":
                fab.setVisibility(View.VISIBLE);
                break;
            case "webviewnochat":
                fab.setVisibility(View.GONE);
                break;
            case "native":
                fab.setVisibility(View.VISIBLE);
                break;
            case "nativenochat":
                fab.setVisibility(View.GONE);
                break;
            case "external":
                fab.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageAuthRequired(boolean messageAuthRequired) {
        isMessageAuthRequired = messageAuthRequired;
    }

    public ImageView getSearchImage() {
        return searchImage;
    }

    /**
     * Relaunches the app from its launcher entry, carrying this intent's extras;
     * FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing instance of that entry in the
     * task. onCreate uses this when no site token is held.
     */
    protected void startOver() {
        final Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.putExtras(getIntent().getExtras());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    /**
     * Builds the contact popup from the banner response's general header text and a copy of its
     * general list; it does nothing until bannersSuccess has stored a response.
     */
    private void showContactUs() {
        if (bannersResponse != null) {
            ContactUsPopUpDialog contactUsPopUpDialog = new ContactUsPopUpDialog(this, bannersResponse.getGeneralHeader().getText(), new ArrayList<>(bannersResponse.getGeneral()));
            contactUsPopUpDialog.show();
        }
    }

    public View getmMainHeaderSeparator() {
        return mMainHeaderSeparator;
    }

    public RFPelephoneSiteResponseOpenApplicationData getResponseOpenApplicationData() {
        return responseOpenApplicationData;
    }

    public RFPelpehoneSiteMenus getMenuResponse() {
        return menuResponse;
    }

    public RFPelephoneSiteResponseBanners getBannersResponse() {
        return bannersResponse;
    }

    public RFPelephoneSiteResponseMessages getMessagesResponse() {
        return messages;
    }

    public PermissionManager getM_PermissionManager() {
        return m_PermissionManager;
    }

    /**
     * Starts every request the home screen needs; their success callbacks run later and drive the
     * readiness gate. What's-new and marketing status are fetched only right after a first install
     * or an upgrade, as judged by Utils.checkIfFirstInstallOrUpgrade with the stored settings.
     */
    public void loadMainFragment() {
        // When called from onCreate, loginLoading has not been looked up yet, so this call has no
        // visible effect; the later showLoading in onCreate is what shows the overlay.
        showLoading();
        //checking whats new only after update or first install, using shared pref
        if (Utils.checkIfFirstInstallOrUpgrade(this, m_Settings)) {
            whatsNew();
            //get user marketing status
            getUserMarketingStatus(MyPelephoneSingelton.getInstance().getmPone());
        }
        openApplicationData();
        getMenus();
        getBanners("home");
        // get message
        getMessages(false);
    }

    public String getMainToolBarTitle() {
        return mainToolBarTitle;
    }

    public void setMainToolBarTitle(String mainToolBarTitle) {
        this.mainToolBarTitle = mainToolBarTitle;
    }

    /**
     * Looks the subscriber name view up on demand because this can run before
     * OpenApplicationDataSuccess has cached the view.
     */
    public void setToolBarTitle(String title) {
        this.toolBarTitle = title;
        if(subscriberNameTv==null) subscriberNameTv = findViewById(R.id.subscriberNameTv);
        subscriberNameTv.setText(title);
    }

    private TextView subscriberNameTv;
    /**
     * With no site token there is no signed-in session: the app restarts from its launcher entry
     * and this activity finishes. super.onCreate is still called, with no saved state, because the
     * platform requires it before the activity can finish. Otherwise settings and the location
     * client come first, loadMainFragment fires its requests, and views and listeners are wired
     * afterwards. The drawer field is assigned near the end, so click handlers that use it depend
     * on running after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (MyPelephoneSingelton.getInstance().getmPelephoneSiteToken() == null) {
            startOver();
            super.onCreate(null);
            mIsNeedToUnregisterNetworkReceiver = false;
            this.finish();
        } else {
            super.onCreate(savedInstanceState);
            m_Settings = getSettings();
            contentManagments= new ArrayList<>();
            isOnCreateCalled = true;
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            createLocationRequest();
            //Clear the no-limits layout and translucent status flags before setting the status bar color
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set, so the colors
            // chosen in onResume depend on these flags being cleared.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.activity_main);
            loadMainFragment();

            // Screens are stacked with add transactions, so a fragment uncovered by a pop was
            // never paused and gets no fresh onResume. This listener calls onResume on the top
            // container fragment by hand on every back stack change, pushes included, so a
            // revealed screen can refresh.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (getSupportFragmentManager() != null) {
                        Fragment topFragment = getVisibleFragment();
                        if (topFragment != null) {
                            topFragment.onResume();
                        }
                    }
                }
            });
            //View
            loginLoading = findViewById(R.id.loginLoadingFrameLayout);
            m_PermissionManager = new PermissionManager(this);
            // network listener
            NetworkChangeReceiver.setListener(this);
            // Listens for the platform connectivity broadcast; NetworkChangeReceiver reports
            // through the static listener set above to onNetworkChanges, and onDestroy unregisters
            // it.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeReceiver = new NetworkChangeReceiver();
            registerReceiver(networkChangeReceiver, intentFilter);
            // show loading
            showLoading();
            // Forces right-to-left layout for the whole window, whatever the device locale.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // floating action button
            fab = findViewById(R.id.fab);
            // The chat button opens the contact popup only once banners have loaded and carry a
            // general list.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannersResponse != null) {
                        if (bannersResponse.getGeneral() != null) {
                            showContactUs();
                        }
                    }
                }
            });
            mMainHeaderSeparator = findViewById(R.id.mainHeaderSeparator);
            RelativeLayout closeBtnLayout = findViewById(R.id.closeBtnLayout);
            // Toggles the drawer, the same as the menu icon and the toolbar navigation click
            // below.
            closeBtnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });
            TextView navHeader = findViewById(R.id.tvNavHeader);
            // The text comes from the popup text bundle, looked up by a popup id kept in string
            // resources; every popup and label text in this class is fetched the same way.
            navHeader.setText(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.navigation_title_popup_id)));
            ImageView menuImage = findViewById(R.id.menuImage);
            searchImage = findViewById(R.id.searchImage);
            ImageView headerLogo = findViewById(R.id.headerLogo);

            // header logo listener
            headerLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftKeyboard(MainActivity.this);
                    // Pops back to an existing home fragment if there is one and asks it to scroll
                    // to the top.
                    showHomeScreen(true);
                }
            });
            // search btn listener
            searchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSearchFragment();
                }
            });
            // toggle menu listener
            menuImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftKeyboard(MainActivity.this);
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            });
            // drawer
            drawer = findViewById(R.id.drawer_layout);
            // The toggle's own hamburger indicator is disabled, so the custom menu icon and the
            // toolbar navigation click listener below are what open the drawer.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.setDrawerIndicatorEnabled(false);
            toggle.syncState();
            // drawer toggle listener
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DrawerLayout drawer = MainActivity.this.findViewById(R.id.drawer_layout);
                    if (drawer.isDrawerOpen(GravityCompat.START))
                        drawer.closeDrawer(GravityCompat.START);
                    else
                        drawer.openDrawer(GravityCompat.START);
                }
            });
            // navigation view
            NavigationView navigationView = findViewById(R.id.nav_view);
            // onNavigationItemSelected returns false; drawer entries are served by the expandable
            // list, which menusSuccess wires up.
            navigationView.setNavigationItemSelectedListener(this);
            expandableListView = findViewById(R.id.expandListView);
        }
    }

    /**
     * Returns the settings, creating them on first use
     */
    public PSettings getSettings() {
        // Created on first use; onCreate assigns the field through this, so later code such as
        // openInApp and getLastKnownLocation reads m_Settings directly.
        if (m_Settings == null) {
            m_Settings = new PSettings(this);
        }
        return m_Settings;
    }

    /**
     * Send the push token to the server
     *
     * @param phoneNumber the subscriber number
     * @param token the push token
     */
    private void sendTokenToPelephoneServer(String phoneNumber, String token) {
        // The client is built once, with a listener that ignores both outcomes, so a failed token
        // upload is neither retried nor reported.
        if (m_ClientPelephonePush == null) {
            m_ClientPelephonePush = new RFClientPelephonePush(new IRFClientPelephonePushListener() {
                @Override
                public void GetPelephonePushSuccess(Response<String> response) {
                }

                @Override
                public void GetPelephonePushFailedOther(Throwable t) {

                }
            });
        }
        m_ClientPelephonePush.sendPushToken(phoneNumber, token);
    }

    /**
     * Send the campaign id of the opened push to the server
     *
     * @param campaignId the push campaign id
     * @param phoneNumber the subscriber number
     */
    private void sendCampaignIdToPelephoneServer(String campaignId, String phoneNumber) {
        // Same fire-and-forget pattern as the token upload; pushHendler calls it when the launch
        // intent carries a push.
        if (m_ClientPelephoneCampaignPush == null) {
            m_ClientPelephoneCampaignPush = new RFClientPelephoneCampaignPush(new IRFClientPelephonePushListener() {
                @Override
                public void GetPelephonePushSuccess(Response<String> response) {
                }

                @Override
                public void GetPelephonePushFailedOther(Throwable t) {

                }
            });
        }
        m_ClientPelephoneCampaignPush.sendPushCampaign(campaignId, phoneNumber);
    }

    // open web view fragment
    private void openInWebView(String url, String title) {

        // Only the first matching placeholder kind, in the order below, is resolved: a link
        // holding both {shorttoken} and {chatcode} gets only its short token filled. The async
        // branches keep link and title in fields and open the web view from their callbacks; the
        // group-number branch and plain links open at once. The location branch needs both {lat}
        // and {lon}; a link with just one of them skips it.
        mWebViewTitle = title;
        mWebViewUrl = url;

        // if tag shorttoken
        if (url.contains("{shorttoken}")) {
            // The overlay stays up until shortTokenSuccess or one of its failure callbacks hides
            // it.
            showLoading();
            getShortToken();
        }

        // if tag lat & lon
        else if (url.contains("{lat}") && url.contains("{lon}")) {
            getLastKnownLocation();
        }

        //if tag subscriber-grp-no
        else if (url.contains("{subscriber-grp-no}")) {
            // Every occurrence is replaced, and the unfilled template is passed along as the
            // original link.
            String linkTemp = url.replace("{subscriber-grp-no}", MyPelephoneSingelton.getInstance().getSubscriberGroupNumber());
            showWebViewFragment(linkTemp, title, url);
        }

        //if tag chatcode
        else if (url.contains("{chatcode}")) {
            // contactSuccess fills {chatcode} with the returned code; the contact failure
            // callbacks have empty bodies, so a failed lookup opens nothing.
            getContact();
        }

        // open the regular link
        else {
            showWebViewFragment(url, title, url);
        }
    }

    public ArrayList<ContentManagment> getContentManagments() {
        return contentManagments;
    }

    // open fragment by type
    public void showFragmentByType(String type, String menuItemLink, String TitleScreen) {

        // Single routing point for drawer entries, pushes and deep links. Types other than native,
        // webview and external, including the "nochat" variants that isNeedShowFab knows, fall
        // through without opening anything.
        switch (type) {
            case "native":
                openInApp(menuItemLink, TitleScreen);
                break;
            case "webview":
                openInWebView(menuItemLink, TitleScreen);
                break;
            case "external":
                openExternal(menuItemLink);
                break;
        }
    }

    /**
     * Fills only {subscriber-grp-no} and hands the link to whatever app handles ACTION_VIEW. Any
     * exception, such as no app being able to handle the link, is caught and ignored, so the tap
     * does nothing.
     */
    private void openExternal(String link) {
        if (link.contains("{subscriber-grp-no}")) {
            link = link.replace("{subscriber-grp-no}", MyPelephoneSingelton.getInstance().getSubscriberGroupNumber());
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
        } catch(Exception e) {

        }
    }

    /**
     * One top-level drawer entry as built in menusSuccess: its text, icon, link type and link,
     * plus child entries. A group with no children navigates on click; a group with children is
     * expanded by the list instead.
     */
    public static class GroupItem {
        public String title;
        public String imageUrl;
        public String type;
        public String screenId;
        public List<ChildItem> items = new ArrayList<ChildItem>();
    }

    /**
     * A nested drawer entry with no image; every click on one goes through showFragmentByType.
     */
    public class ChildItem {
        public String title;
        public String type;
        public String screenId;
    }

    // open fragment by link
    // The first param is the link, its second part holds information for the page.
    // The second param is the title of the current screen.
    public void openInApp(String menuItemLink, String TitleScreen) {

        // The link is split on "/". The first segment picks the screen and the second, if any,
        // goes to the lobby screen: "lobby/abc" opens the lobby with link "abc", while for
        // "settings" companyInfo stays null. Matching is exact and case-sensitive, so "privacy"
        // would not match the "Privacy" case. Unknown segments do nothing.
        if (menuItemLink == null || menuItemLink.isEmpty())
            return;

        String[] argument = menuItemLink.split("/");
        String menuItem = argument[0];
        String companyInfo = null;
        if (argument.length > 1) {
            companyInfo = argument[1];
        }

        switch (menuItem) {
            case "contactus":
                showContactUs();
                break;
            case "home":
                showHomeScreen(true);
                break;
            case "mybill":
                // For business customers this entry ends without opening a screen.
                if (m_Settings.isUserBusinessCustomer()) {
                    // business customers do not get the bill screen
                } else {
                    showMyBillFragment();
                }

                break;
            case "settings":
                showSettingsFragment();
                break;
            case "switchuser":
                clickOnSwitchUser();
                break;
            case "about":
                showAboutFragment();
                break;
            case "messages":
                showMessagesFragment();
                break;
            case "Privacy":
                showTosFragment();
                break;
            case "logoff":
                // The dialog is only shown here; the confirm handler attached next does the work,
                // and the cancel button's behavior belongs to GeneralPopUpDialog.
                final GeneralPopUpDialog generalPopUpDialog = new GeneralPopUpDialog(
                        this,
                        PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.logout_title_popup_id)),
                        PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getString(R.string.logout_msg_popup_id)),
                        PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.logout_confirm_btn_popup_id)),
                        PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.logout_cancel_btn_popup_id)));

                generalPopUpDialog.show();
                generalPopUpDialog.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the login token stored in settings before going to the login
                        // screen; IS_USER_PASS tells LoginActivity that the user logged off, and
                        // overridePendingTransition(0, 0) suppresses the switch animation.
                        m_Settings.setLoginUserToken(null);
                        Log.e("LogOut", "LogOut");
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.putExtra(IS_USER_PASS, true);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        MainActivity.this.finish();
                    }
                });
                break;
            case "user-services":
                showContentAndAppFragment();
                break;
            case "lobby":
                showLobisFragment(companyInfo, TitleScreen);
                break;
            default:
                break;
        }
    }

    /**
     * Checking if the app opens in deep link if so redirect it in relation to the link
     */
    private void deepLinkHendler() {

        // Reads the link stored in the global holder, routes it by its type, link and screenTitle
        // query parameters, then clears it so a later pass of the readiness gate does not replay
        // it. It runs only from the readiness gate, after the home screen replacement.
        Uri deepLinkUri = MyPelephoneGlobal.getInstance().getDeppLinkUri() ;
        if(deepLinkUri != null) {
            final String type, link, title ;
            type = deepLinkUri.getQueryParameter("type") ;
            link = deepLinkUri.getQueryParameter("link") ;
            title = deepLinkUri.getQueryParameter("screenTitle") ;
            showFragmentByType(type, link, title);
            MyPelephoneGlobal.getInstance().setDeppLinkUri(null);
        }
    }


    /**
     * Check if there is a push message
     */
    private void pushHendler() {
        // Push fields travel as extras of the intent this activity holds, which onNewIntent keeps
        // current. A push counts only when type and link are both non-empty; then its campaign id,
        // possibly null, is reported and the target opened. Unlike the deep link, these extras are
        // not cleared, so each pass of the readiness gate acts on them again.
        final String type, link, title, campaignId;

        type = getIntent().getExtras().getString("BUNDLE_PUSH_TYPE");
        link = getIntent().getExtras().getString("BUNDLE_PUSH_LINK");
        title = getIntent().getExtras().getString("BUNDLE_PUSH_TITLE");
        campaignId = getIntent().getExtras().getString("BUNDLE_PUSH_CAMPAIGN_ID");
        Log.e("push - MainActivity", "type:" + type + "link:" + link + "title:" + title + "campaignId:" + campaignId);

        if (type != null && !type.isEmpty() && link != null && !link.isEmpty()) {
            // we have a push
            // send campaign id to server
            sendCampaignIdToPelephoneServer(campaignId, MyPelephoneSingelton.getInstance().getmPone());

            // show the fragment requested
            showFragmentByType(type, link, title);

        }
    }

    /**
     * Stores the new intent so that getIntent, which pushHendler reads, returns it instead of the
     * intent that created the activity. Nothing is routed here; the push is acted on only when the
     * readiness gate next passes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     *
     * @return The greeting
     */
    private String getPopUpGreetingMsg() {

        // The popup text is URL-decoded and parsed by Jackson into a GreetingMessage holding hour
        // ranges. A range's text is chosen when start <= hour < end, and a later matching range
        // overrides an earlier one. At 14:30 the hour is 14, so of ranges 12-16 and 16-22 the
        // first applies; at 16:00 the second does. An hour outside every range gives an empty
        // string. Start and end are parsed as integers, so they must be whole hours.
        Calendar calendar=Calendar.getInstance();
        int hour =calendar.get(Calendar.HOUR_OF_DAY);

        String greetingMsgString =PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.greeting_message_popup_id));

        try {
            greetingMsgString = URLDecoder.decode(greetingMsgString,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        GreetingMessage greetingMessage = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // important to make sure the object has setters and getters for all properties!!!!
            greetingMessage = objectMapper.readValue(greetingMsgString, GreetingMessage.class);
        } catch (IOException e) {
            e.printStackTrace();
            // a missing or unreadable greeting text gives no greeting
            return "";
        }

        String msg = "";

        for(int n=0; n<greetingMessage.getTimeList().size(); n++) {
            TimeObject timeObject = (TimeObject) greetingMessage.getTimeList().get(n);
            int startTime = Integer.parseInt(timeObject.getStartTime());
            int endTime = Integer.parseInt(timeObject.getEndTime());
            if(hour >= startTime && hour < endTime) {
                msg = timeObject.getText();
            }
        }

        return msg;
    }
    /**
     * Cancels the messages call held by its client; MessagesSuccess also checks isDestroyed in
     * case a response still arrives. The sub-login flag is reset so the special-permission login
     * does not carry over, and the receiver is unregistered only when onCreate registered it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mIsNeedToUnregisterNetworkReceiver){
            // unregister network listener
            this.unregisterReceiver(networkChangeReceiver);
        }
        if(mRfClientPelephoneSiteGetMessages!=null)
        mRfClientPelephoneSiteGetMessages.getCall().cancel();

        MyPelephoneSingelton.getInstance().setLoginSub(false);
    }

    /**
     * Steps in order: an open drawer only closes. A web view steps back through its own history
     * before its fragment is popped. Other screens pop, except that with two or fewer fragments
     * attached to the support manager the activity finishes instead; with three attached, back
     * pops the top one. onNetworkChanges also calls this to dismiss the connection error screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment topFragment = getVisibleFragment();
        if (topFragment instanceof WebViewFragment) {
            WebViewFragment f = (WebViewFragment) topFragment;
            if(f.getmWebView().canGoBack()) {
                f.getmWebView().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            if(getSupportFragmentManager().getFragments().size() <= 2) {
                finish();
            } else {
                super.onBackPressed();
            }
        }

        // hide loading when back pressed
        if(!isMessageAuthRequired) {
            hideLoading();
        }
    }

    private boolean mIsUserPressLocationPermissionDontAskAgain;
    private boolean backgroundLocationPermissionApproved;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * Messages are fetched again on every resume except the first after onCreate. On API 23 and up
     * the status bar is white with dark icons, using the light-status-bar flag added in that
     * version; older versions cannot darken the icons, so a black bar keeps them readable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreateCalled){
            isOnCreateCalled = false;
        }else {
            getMessages(false);
        }
        //Updating system's status bar()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // set white background
            window.setStatusBarColor(Color.WHITE);
            // set dark status bar icons
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            // Android 5.x and lower version support
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }


    /**
     * Each request method below creates its client on first use, with this activity as listener,
     * and reuses it afterwards, so responses come back through the matching callbacks in this
     * class.
     */
    public void whatsNew() {
        if (m_cliRfClientPelephoneSiteWhatsNew == null) {
            m_cliRfClientPelephoneSiteWhatsNew = new RFClientPelephoneSiteWhatsNew(this);
        }
        m_cliRfClientPelephoneSiteWhatsNew.whatsNew();
    }

    public void getMenus() {
        if (m_cliRfClientPelephoneSiteMenus == null) {
            m_cliRfClientPelephoneSiteMenus = new RFClientPelephoneSiteMenus(this);
        }
        m_cliRfClientPelephoneSiteMenus.getMenus();
    }

    /**
     * This function responsible to get short token from the server
     */
    private void getShortToken() {
        if (mClientPelephoneSiteShortToken == null) {
            mClientPelephoneSiteShortToken = new RFClientPelephoneSiteShortToken(this);
        }
        mClientPelephoneSiteShortToken.getShortToken();
    }

    public void openApplicationData() {
        if (m_cliRfClientPelephoneSiteOpenApplicationData == null) {
            m_cliRfClientPelephoneSiteOpenApplicationData = new RFClientPelephoneSiteOpenApplicationData(this);
        }
        m_cliRfClientPelephoneSiteOpenApplicationData.openApplicationData();
    }

    public void getUserMarketingStatus(String subscriberPhone) {
        if (m_ClientGetUserMarketingStatus == null) {
            m_ClientGetUserMarketingStatus = new RFClientGetUserMarketingStatus(this);
        }
        m_ClientGetUserMarketingStatus.getUserMarketingStatus(subscriberPhone);
    }

    public void updateUserMarketingStatus(String accessToken, String marketingInd, String email) {
        if (m_ClientUpdateUserMarketing == null) {
            m_ClientUpdateUserMarketing = new RFClientUpdateUserMarketing(this);
        }
        m_ClientUpdateUserMarketing.updateUserMarketing(accessToken, marketingInd, email);
    }

    public void getBanners(String menuItemLink) {
        if (mRfClientPelephoneSiteBanners == null) {
            mRfClientPelephoneSiteBanners = new RFClientPelephoneSiteBanners(this);
        }
        mRfClientPelephoneSiteBanners.getBanners(menuItemLink);
    }

    /**
     * Passing true marks the request as one that should open the details screen when it returns,
     * and shows the overlay. Passing false also clears any such pending mark, so a plain refresh
     * started meanwhile, for example from onResume, cancels the detail opening.
     */
    public void getMessages(boolean isMessageAuthRequired) {
        if(isMessageAuthRequired){
            showLoading();
        }
        this.isMessageAuthRequired = isMessageAuthRequired;
        if (mRfClientPelephoneSiteGetMessages == null) {
            mRfClientPelephoneSiteGetMessages = new RFClientPelephoneSiteGetMessages(this);
        }
        mRfClientPelephoneSiteGetMessages.getMessages();
    }

    /**
     * The response is a messages list, applied to the home screen in deleteMessagesSuccess.
     */
    public void messagesDelete(List<RFRequestPelephoneSiteReadMessage> messageIds) {
        if (mRfClientPelephoneSiteDeleteMessages == null) {
            mRfClientPelephoneSiteDeleteMessages = new RFClientPelephoneSiteDeleteMessage(this);
        }
        mRfClientPelephoneSiteDeleteMessages.deleteMessage(messageIds);
    }
    public void getContact() {
        if (mRfClientPelephoneSiteContact == null) {
            mRfClientPelephoneSiteContact = new RFClientPelephoneSiteContact(this);
        }
        mRfClientPelephoneSiteContact.getContact();
    }

    /**
     * The action code is passed on as given; readMessagesSuccess applies the list that comes back.
     */
    public void messagesRead(int messageId,int action) {
        if (mRfClientPelephoneSiteReadMessages == null) {
            mRfClientPelephoneSiteReadMessages = new RFClientPelephoneSiteReadMessage(this);
        }
        mRfClientPelephoneSiteReadMessages.readMessage(messageId,action);
    }

    /**
     * Shows the overlay before the request; the recognize, not-recognize and failure callbacks
     * below decide what follows.
     */
    private void getCheckSpecialPermission() {
        showLoading();
        if (m_ClientPelephoneSiteCheckSpecialPermission == null) {
            m_ClientPelephoneSiteCheckSpecialPermission = new RFClientPelephoneSiteCheckSpecialPermission(this);
        }
        m_ClientPelephoneSiteCheckSpecialPermission.checkSpecialPermission();
    }

    /**
     * Guarded because loginLoading is looked up partway through onCreate, after loadMainFragment
     * has already called this.
     */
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
     * Added like any screen, so it sits on the back stack; onNetworkChanges removes it through
     * onBackPressed when the connection returns.
     */
    public void showConnectionErrorScreen() {
        hideLoading();
        ConnectionErrorFragment connectionErrorFragment = new ConnectionErrorFragment();
        addFragment(connectionErrorFragment, "CONNECTION_ERROR_FRAGMENT_TAG");
        mIsConnectionErrorShown = true;
    }

    /**
     * Shows the home screen, optionally scrolling it to the top
     */
    public void showHomeScreen(boolean mNeedScrollUp) {
        // A fresh MainFragment is built every time, but when a home screen is already on the back
        // stack addHomeFragment drops the new one and only passes the scroll flag to the existing
        // one.
        MainFragment mainFragment = new MainFragment();
        mainFragment.setmNeedToScrollUp(mNeedScrollUp);
        addHomeFragment(mainFragment,mNeedScrollUp);
    }

    /**
     * Show the bill screen
     */
    public void showMyBillFragment() {
        hideLoading();
        BillFragment billFragment = new BillFragment();
        addFragment(billFragment, "BILL_FRAGMENT_TAG");
    }

    public void showMessageDetailsFragment(ArrayList<Messages> message, int messagePosition, boolean mIsAuthRequire) {
        MessagesDetailsFragment messagesDetailsFragment = new MessagesDetailsFragment();
        messagesDetailsFragment.setMessages(message);
        messagesDetailsFragment.setMessagePosition(messagePosition);
        messagesDetailsFragment.setmIsAuthRequire(mIsAuthRequire);
        addFragment(messagesDetailsFragment, "MESSAGES_DETAILS_FRAGMENT_TAG");
    }

    public void showSearchFragment() {
        SearchFragment searchFragment = new SearchFragment();
        addFragment(searchFragment, "SEARCH_FRAGMENT_TAG");
    }

    public void showAboutFragment() {
        hideLoading();
        AboutFragment aboutFragment = new AboutFragment();
        addFragment(aboutFragment, "ABOUT_FRAGMENT_TAG");
    }

    public void showMessagesFragment() {
        hideLoading();
        MessagesFragment messagesFragment = new MessagesFragment();
        addFragment(messagesFragment, "MESSAGES_FRAGMENT_TAG");
    }

    public void showBillDetailsListFragment(boolean isLocalBill, RFPelephoneSiteResponseMyBillArchive mBillArchive, String selectedBillTitle, String mPhoneForArchive, String flexibleBill) {
        BillDetailsListFragment billDetailsListFragment = new BillDetailsListFragment(mBillArchive, isLocalBill, selectedBillTitle, mPhoneForArchive, flexibleBill);
        addFragment(billDetailsListFragment, "BILL_DETAILS_LIST_FRAGMENT_TAG");
    }

    /**
     * The fragment is built before addWebViewFragment knows whether an existing web view screen
     * will be reused; in that case only the url and title are used, and the existing screen
     * reloads.
     */
    public void showWebViewFragment(String url, String title, String originalUrl) {
        hideLoading();
        addWebViewFragment(new WebViewFragment(url, title, originalUrl), url, title);
    }
    public void showMyBillDetailsFragment() {
        hideLoading();
        BillDetailsFragment billDetailsFragment = new BillDetailsFragment();
        addFragment(billDetailsFragment, "BILL_DETAILS_FRAGMENT_TAG");
    }

    /**
     * Replace the container content with a new home screen
     */
    private void replaceHomeScreen() {
        // Unlike the add helpers, this replaces the fragments currently in the container. The
        // entry is pushed under the MainFragment class name, so later home requests pop back to
        // it, and commitAllowingStateLoss lets it run from a network callback that arrives after
        // state has been saved.
        MainFragment mainFragment = new MainFragment();
        String backStateName = mainFragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.containerView, mainFragment, backStateName);
        transaction.addToBackStack(backStateName);
        transaction.commitAllowingStateLoss();
        hideLoading();
    }

    /**
     * showing hint in the credit card dialog
     */
    public String getCreditCardHintText() {
        // Reads from the menu response, so it works only after menusSuccess has stored it.
        return menuResponse.getAuthCodeText();
    }

    /**
     * go to terms of service page
     */
    public void showTosFragment() {
        hideLoading();
        TosFragment tosFragment = new TosFragment();
        addFragment(tosFragment, "TOS_FRAGMENT_TAG");
    }

    public void showSwitchUserIdentificationFragment(boolean needBackToPreviousScreen, boolean isFromInteractiveBill) {
        hideLoading() ;
        SwitchUserIdentificationFragment userIdentificationFragment = new SwitchUserIdentificationFragment();
        userIdentificationFragment.setmIsFromMessages(needBackToPreviousScreen);
        userIdentificationFragment.setmIsFromInteractiveBill(isFromInteractiveBill);
        addFragment(userIdentificationFragment, "USER_IDENTIFICATION_FRAGMENT_TAG");
    }

    public void showCallDetailsUserIdentificationFragment(String cliPlus) {
        hideLoading() ;
        CallDetailsUserIdentificationFragment callDetailsUserIdentificationFragment = new CallDetailsUserIdentificationFragment(cliPlus);
        addFragment(callDetailsUserIdentificationFragment, "CALL_DETAILS_USER_IDENTIFICATION_FRAGMENT_TAG");
    }

    public void showLobisFragment(String link, String title) {
        LobisFragment fragment = new LobisFragment(link, title, this);
        addLobisFragment(fragment, title, link);
    }

    public void showSettingsFragment() {
        hideLoading();
        SettingsFragment fragment = new SettingsFragment();
        addFragment(fragment,"SETTINGS_FRAGMENT_TAG");
    }

    public void showContentAndAppFragment() {
        hideLoading();
        ContentAndAppFragment fragment = new ContentAndAppFragment();
        addFragment(fragment,"CONTENT_AND_APP_FRAGMENT_TAG");
    }

    /**
     * The sub-user list comes from the stored menu response, so the menus must have loaded first.
     */
    public void showSwitchUserFragment(String mNewPelephoneSiteToken) {
        hideLoading();
        SwitchUserFragment switchUserFragment = new SwitchUserFragment();
        switchUserFragment.setmSubUsers((ArrayList) menuResponse.getSubUsers());
        addFragment(switchUserFragment, "SWITCH_USER_FRAGMENT_TAG");
    }

    /**
     * Get the fragment currently shown in the container
     * @return - the fragment in the container
     */
    public Fragment getVisibleFragment(){
        // The top-most fragment in the container, which after an add transaction is the most
        // recently added one.
        return getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    /**
     * Same back stack scheme as addFragment, with the class name as both back stack name and tag.
     * If an entry with that name exists, popBackStackImmediate with flags 0 pops everything above
     * its most recent occurrence and leaves it on top; the new instance is then dropped and the
     * existing lobby screen gets the new title and banners path.
     */
    private void addLobisFragment(Fragment fragment, String Title, String link) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = false;

        try{
            if(manager.getBackStackEntryCount() > 0){
                fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            }
        } catch (Exception e) {
            // Popping can throw, for example once state has been saved; the add path below then
            // still runs with fragmentPopped false.
            Log.d("Lobis catch" , e.getMessage());
        }

        // Nothing popped and no fragment with this tag attached means a first visit: the fragment
        // is added on top with a fade and a back stack entry named after its class.
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.containerView, fragment, backStateName);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(backStateName);
            transaction.commitAllowingStateLoss();
        } else {

            if(manager.findFragmentByTag(backStateName) instanceof LobisFragment) {
                LobisFragment f = (LobisFragment)manager.findFragmentByTag(backStateName);
                f.setmTitle(Title);
                f.setmBannersPathRequest(link);
            }
        }
    }

    /**
     * Same scheme: an existing web view screen is brought to the top and reloaded with the new url
     * and title, so this method never adds a second web view screen.
     */
    private void addWebViewFragment(Fragment fragment, String url, String Title) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = false;

        try{
            if(manager.getBackStackEntryCount() > 0){
                fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            }
        } catch (Exception e) {
            Log.d("web view catch" , e.getMessage());
        }

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.containerView, fragment, backStateName);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(backStateName);
            transaction.commitAllowingStateLoss();
        } else {

            if(manager.findFragmentByTag(backStateName) instanceof WebViewFragment) {
                WebViewFragment f = (WebViewFragment)manager.findFragmentByTag(backStateName);
                f.setmTitle(Title);
                f.setmUrl(url);
                f.openWebView(url);
            }
        }
    }

    /**
     * Same scheme: an existing home screen is brought back to the top and only told whether to
     * scroll up.
     */
    private void addHomeFragment(Fragment fragment, boolean scrollToUp) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = false;

        try{
            if(manager.getBackStackEntryCount() > 0){
                fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            }
        } catch (Exception e) {
            Log.d("home catch" , e.getMessage());
        }

        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.containerView, fragment, backStateName);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(backStateName);
            transaction.commitAllowingStateLoss();
        } else {

            if(manager.findFragmentByTag(backStateName) instanceof MainFragment) {
                MainFragment f = (MainFragment) manager.findFragmentByTag(backStateName);
                f.setmNeedToScrollUp(scrollToUp);
            }
        }
    }

    /**
     * Force the keyboard to hide when essential
     * @param activity is the current activity
     */
    public void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass to hideSoftInputFromWindow.
        if(activity.getCurrentFocus()==null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Used by most screens. Back stack name and tag are both the fragment's class name, so this
     * method adds at most one instance per screen class. With home, messages and settings stacked,
     * asking for messages again pops settings and shows the existing messages screen, discarding
     * the new instance. If no back stack entry matches but a fragment with that tag is still
     * attached, nothing happens.
     */
    private void addFragment(Fragment fragment, String tag) {
        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = false;

        try {
            if (manager.getBackStackEntryCount() > 0) {
                fragmentPopped = manager.popBackStackImmediate(backStateName, 0);
            }
        } catch (Exception e) {
            Log.d("add fragment catch", e.getMessage());
        }


        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.containerView, fragment, backStateName);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(backStateName);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the fragment in one transaction, then schedules a pop of the top back stack entry,
     * which runs after that commit.
     */
    public void removeFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        manager.popBackStack();
    }

    private boolean isFragmentExists(Fragment fragment) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments != null && fragments.contains(fragment);
    }

    private boolean isFragmentExists(int containerId) {
        return getSupportFragmentManager().findFragmentById(containerId) != null;
    }

    private boolean isFragmentByTagExists(String fragmentTag) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag) != null;
    }

    /**
     * On disconnection the error screen is shown unless one is already marked shown; an exception
     * while adding it is caught and ignored, leaving the flag false so a later event tries again.
     * On any other state the error screen is dismissed through onBackPressed only if it is the top
     * container fragment; otherwise the flag stays set.
     */
    @Override
    public void onNetworkChanges(int networkState) {
        if (networkState == NetworkChangeReceiver.NETWORK_STATUS_NOT_CONNECTED) {
            if (!mIsConnectionErrorShown)
                try {
                    showConnectionErrorScreen();
                } catch (Exception e){
                    e.getMessage();
                }
        } else {
            if (getVisibleFragment() instanceof ConnectionErrorFragment) {
                onBackPressed();
                mIsConnectionErrorShown = false;
            }
        }
    }

    /**
     * Shows the "what's new" dialog
     *
     * @param whatsNewResult the server response
     */
    @Override
    public void whatsNewSuccess(RFPelephoneSiteResponseWhatsNew whatsNewResult) {
        // Stores whether marketing may be offered, then shows the dialog with this activity as
        // close listener; closing it leads to closeImageClicked, which needs this flag and the
        // marketing status.
        mEnableOpenMarketing = whatsNewResult.isEnableOpenMarketing();
        new WhatsNewPopUpDialog(this, whatsNewResult.getTitle(),
                whatsNewResult.getText(),
                whatsNewResult.getImageUrl(), this).show();
    }

    @Override
    public void whatsNewFailed(RFPelephoneSiteResponseWhatsNew whatsNew) {

    }

    @Override
    public void whatsNewFailedOther(Throwable t) {

    }

    /**
     * Uploads the push token, if one was received, against the subscriber number from this
     * response, and saves that number in the singleton for the campaign report in pushHendler. The
     * greeting plus full name goes to the saved toolbar title, the drawer sub-header and the top
     * bar; with no name the text is the greeting and a trailing space. Then the readiness gate
     * runs.
     */
    @Override
    public void OpenApplicationDataSuccess(RFPelephoneSiteResponseOpenApplicationData openApplicationData) {
        mIsPackegesReady = true;
        Fragment currentFragment = getVisibleFragment();

        responseOpenApplicationData = openApplicationData;
        if(MyPelephoneSingelton.getInstance().getPushToken() != null) {
            sendTokenToPelephoneServer(openApplicationData.getSubscriberNumber(), MyPelephoneSingelton.getInstance().getPushToken());
        }
        MyPelephoneSingelton.getInstance().setmPone(openApplicationData.getSubscriberNumber());

        TextView nevHeader = findViewById(R.id.tvNavSubHeader);


        subscriberNameTv = findViewById(R.id.subscriberNameTv);
        String subName = "";
        if (openApplicationData.getFullName() != null) {
            subName = openApplicationData.getFullName();
        }

        setMainToolBarTitle(getPopUpGreetingMsg() + " " + subName);
        nevHeader.setText(getPopUpGreetingMsg() + " " + subName);
        subscriberNameTv.setText(getPopUpGreetingMsg() + " " + subName);
        if (mIsMenuReady && mIsPackegesReady && mIsBannersReady ) {
            // we finished loading the menu and packages data so we can appear the home screen
            replaceHomeScreen();

            // hendle the push
            pushHendler();

            // hendle deep link
            deepLinkHendler();
        }


    }

    /**
     * A failed startup request hides the overlay and shows a non-cancelable generic popup; nothing
     * retries it, and the home screen is not shown from this path.
     */
    @Override
    public void OpenApplicationDataFailed(RFPelephoneSiteResponseOpenApplicationData openApplicationData) {
        hideLoading();
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }

    @Override
    public void OpenApplicationDataFailedOther(Throwable t) {
        hideLoading();
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }
    public FloatingActionButton getFab() {
        return fab;
    }

    /**
     * Entries are checked in order and the first match decides. Webview entries match when the url
     * starts with their link, other entries only on exact equality, and a match shows or hides the
     * button by its chat flag. A non-webview entry that does not match sets the button visible and
     * the scan goes on, so with no match the button ends visible if any non-webview entry was
     * seen, and is left unchanged if every entry is a webview entry.
     */
    public void setIsChatNeed(String url){
        if(contentManagments!=null) {
            for (int i = 0; i < contentManagments.size(); i++) {
                if (contentManagments.get(i).getLink().getType().equals("webview")) {
                    if (url.startsWith(contentManagments.get(i).getLink().getLink())) {
                        if (contentManagments.get(i).getLink().getChat()) {
                            fab.setVisibility(View.VISIBLE);
                            return;

                        } else {
                            fab.setVisibility(View.GONE);
                            return;
                        }
                    }
                } else {
                    if (url.equals(contentManagments.get(i).getLink().getLink())) {
                        if (contentManagments.get(i).getLink().getChat()) {
                            fab.setVisibility(View.VISIBLE);
                            return;

                        } else {
                            fab.setVisibility(View.GONE);
                            return;
                        }
                    } else {
                        fab.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The function sets up a menu expandable list in the header, processes the data from the server and opens the appropriate screen
     * If there is no sub menu in it, it will open the screen directly
     *
     * first for loop, goes to displayMenuList in menuResponse, and add to items(arrayList) every item in the list
     * send type and screenId to showFragmentByType and it will go the right fragment
     * second for loop, goes to mainActionsSection in menuResponse, and add to items(arrayList) every item in the list
     * send type and screenId to showFragmentByType and it will go the right fragment.
     */
    @Override
    public void menusSuccess(RFPelpehoneSiteMenus menuResponse) {
        // Stores the response for getMenuResponse and the screens that read it, marks menus ready,
        // and replaces the content list that setIsChatNeed scans.
        this.menuResponse = menuResponse;
        mIsMenuReady = true;
        // main content
        contentManagments = new ArrayList<>(menuResponse.getContentManagment());

        // navigation menu content
        List<GroupItem> items = new ArrayList<GroupItem>();

        // Display-list groups come first, then main-action groups, all in one list, so an adapter
        // group position indexes this list directly.
        for(int i = 0; i < menuResponse.getDisplayMenuList().size(); i++) {

            // add group item

            GroupItem item = new GroupItem();
            item.title = menuResponse.getDisplayMenuList().get(i).getLink().getText();
            item.imageUrl = menuResponse.getDisplayMenuList().get(i).getImage();
            item.type = menuResponse.getDisplayMenuList().get(i).getLink().getType();
            item.screenId = menuResponse.getDisplayMenuList().get(i).getLink().getLink();
            // add child items
            for(int j = 0; j < menuResponse.getDisplayMenuList().get(i).getItems().size(); j++) {
                ChildItem childItem = new ChildItem();

                childItem.title = menuResponse.getDisplayMenuList().get(i).getItems().get(j).getLink().getText();
                childItem.type = menuResponse.getDisplayMenuList().get(i).getItems().get(j).getLink().getType();
                childItem.screenId = menuResponse.getDisplayMenuList().get(i).getItems().get(j).getLink().getLink();

                item.items.add(childItem);
            }
            items.add(item);
        }
        for(int i = 0; i < menuResponse.getMainActionSection().size(); i++) {
            // add group item
            GroupItem item = new GroupItem();
            item.title = menuResponse.getMainActionSection().get(i).getLink().getText();
            item.imageUrl = menuResponse.getMainActionSection().get(i).getImage();
            item.type = menuResponse.getMainActionSection().get(i).getLink().getType();
            item.screenId = menuResponse.getMainActionSection().get(i).getLink().getLink();

            // add child items
            for(int j = 0; j < menuResponse.getMainActionSection().get(i).getItems().size(); j++) {
                ChildItem childItem = new ChildItem();
                childItem.title = menuResponse.getMainActionSection().get(i).getItems().get(j).getLink().getText();
                childItem.type = menuResponse.getMainActionSection().get(i).getItems().get(j).getLink().getType();
                childItem.screenId = menuResponse.getMainActionSection().get(i).getItems().get(j).getLink().getLink();

                item.items.add(childItem);
            }
            items.add(item);
        }

        adapter = new MenuAdapter(this, items);
        // Passes the number of display groups, which is also the position of the first main-action
        // group: with 4 display groups and 3 action groups, the action groups sit at positions 4
        // to 6.
        adapter.setIndexSpace(menuResponse.getDisplayMenuList().size());
        expandableListView = findViewById(R.id.expandListView);
        // listener to group click
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Groups with children return false without navigating, so the list expands or
            // collapses them. A childless group logs the tap by title to analytics, routes through
            // showFragmentByType and closes the drawer it was tapped in.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // if there is no children
                if(items.get(groupPosition).items.size() == 0) {

                    Bundle bundle = new Bundle();
                    // get the title of the item that was clicked
                    bundle.putString("name", items.get(groupPosition).title);
                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics()
                            .logEvent(getResources().getString(R.string.main_navigation_menu), bundle);

                    // show the correct screen
                    showFragmentByType(items.get(groupPosition).type, items.get(groupPosition).screenId, items.get(groupPosition).title);

                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }

                return false;
            }
        });
        // listener to group child click
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Every child tap is logged and routed the same way as a childless group; returning
            // false leaves the list's default handling in place.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,   int childPosition, long id) {

                Bundle bundle = new Bundle();
                // get the title of the item that was clicked
                bundle.putString("name", items.get(groupPosition).items.get(childPosition).title);
                MyPelephoneGlobal.getInstance().getmFirebaseAnalytics()
                        .logEvent(getResources().getString(R.string.main_navigation_menu), bundle);

                // show the correct screen
                showFragmentByType(items.get(groupPosition).items.get(childPosition).type, items.get(groupPosition).items.get(childPosition).screenId, items.get(groupPosition).items.get(childPosition).title);

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }

                return false;
            }
        });

        expandableListView.setAdapter(adapter);

        Fragment currentFragment = getVisibleFragment();


        // Only a home screen already on top is handed the new menu response here.
        if(currentFragment instanceof MainFragment){
            MainFragment f = (MainFragment)currentFragment;
            // set the menu
            f.setMenuResponse(menuResponse);
        }

        if ( mIsMenuReady && mIsBannersReady && mIsPackegesReady) {
            // we finished loading the menu and packages data so we can appear the home screen
            replaceHomeScreen();

            // hendle the push
            pushHendler();

            // hendle deep link
            deepLinkHendler();
        }
    }

    @Override
    public void menusFailed(RFPelpehoneSiteMenus r) {
        Log.e("","");
        hideLoading();
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }

    @Override
    public void menusFailedOther(Throwable t) {
        Log.e("","");
        hideLoading();
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }

    @Override
    public void bannersSuccess(RFPelephoneSiteResponseBanners bannersResponse) {
        // Checks only the other two flags, since its own was just set; when it completes the gate
        // it runs the same sequence as the other two callbacks.
        mIsBannersReady = true;
        this.bannersResponse = bannersResponse;

        if (mIsPackegesReady && mIsMenuReady) {
            // we finished loading the menu and packages data so we can appear the home screen
            replaceHomeScreen();

            // hendle the push
            pushHendler();

            // hendle deep link
            deepLinkHendler();
        }
    }

    @Override
    public void BannersFailed(RFPelephoneSiteResponseBanners r) {
        hideLoading();
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }

    @Override
    public void bannersFailedOther(Throwable t) {
        hideLoading();
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }

    /**
     * The user lacks the special login, so the identification screen opens with the
     * interactive-bill flag passed along.
     */
    @Override
    public void checkSpecialPermissionNotRecognize(RFPelephoneSiteResponseCheckSpecialPermission permission) {
        hideLoading();
        showSwitchUserIdentificationFragment(false, mIsFromInteractiveBill);
    }

    /**
     * Marks the sub-login in the singleton and stores the returned site token. If the check was
     * started for the interactive bill, the flag is cleared and the bill's interactive link opens
     * in a web view when the bill screen is on top.
     */
    @Override
    public void checkSpecialPermissionRecognize(RFPelephoneSiteResponseCheckSpecialPermission permission) {
        MyPelephoneSingelton.getInstance().setLoginSub(true);
        MyPelephoneSingelton.getInstance().setmPelephoneSiteToken(permission.getToken());
        if (mIsFromInteractiveBill) {
            mIsFromInteractiveBill = false;
            Fragment currentFragment = getVisibleFragment();
            if (currentFragment instanceof BillFragment) {
                BillFragment billFragment = (BillFragment) currentFragment;
                showWebViewFragment(billFragment.getInteractiveUrl(), billFragment.getInteractiveTitle(), billFragment.getInteractiveUrl());
            }
        } else {
            showSwitchUserFragment(mNewPelephoneSiteToken);
        }
    }

    @Override
    public void checkSpecialPermissionFailedOther(Throwable t) {
        hideLoading();

        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)), null);
    }

    /**
     * Only the storage request code is handled here; an empty result array means the request was
     * cancelled and counts as denied. When granted, whichever bill screen is on top continues its
     * download; when denied, a popup appears and the bill screen's pending PDF number is cleared.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Fragment currentFragment = getVisibleFragment();
                    if (currentFragment instanceof BillFragment) {
                        BillFragment billFragment = (BillFragment) currentFragment;
                        billFragment.DownloadPermissionGranted();
                    } else if (currentFragment instanceof BillDetailsListFragment) {
                        BillDetailsListFragment billDetailsListFragment = (BillDetailsListFragment) currentFragment;
                        billDetailsListFragment.DownloadPermissionGranted();
                    }
                } else {
                    showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.permissionDenied_storage_pdf_popup_id)),
                            PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                            null);

                    Fragment currentFragment = getVisibleFragment();
                    if (currentFragment instanceof BillFragment) {
                        BillFragment billFragment = (BillFragment) currentFragment;
                        billFragment.setMpdfDocNum(null);
                    }
                }
            }
        }
    }
 /*--------------------START of location functions--------------------*/


    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private String mNewPelephoneSiteToken;

    private void startLocationUpdates() {
        // if permissions not granted
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest);
        } else {
            //get permissions
            m_PermissionManager.checkLocationAndPhonePermissions(permissions, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Asks for high-accuracy fixes with zero interval. getLastKnownLocation uses it only when no
     * cached location exists, and mLocationCallback stops updates after the first result.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Fills {lat} and {lon} in the stored web view link. A location is read only when the
     * do-not-ask-again flag is false, the settings record the permission as granted, and fine or
     * coarse location is granted or the background flag is set. Without that, and on a failed
     * lookup, both placeholders become empty, so "lat={lat}&lon={lon}" opens as "lat=&lon="; a fix
     * at 1.5, 2.5 gives "lat=1.5&lon=2.5".
     */
    public void getLastKnownLocation() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
        };
        if (!mIsUserPressLocationPermissionDontAskAgain && m_Settings.isLocationPermissionGranted() && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || backgroundLocationPermissionApproved)) {
            LocationManager.enableLocationSupport(this);
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            String originalUrl = mWebViewUrl;
                            String linkTemp;
                            // A cached fix opens the page at once and sets mIsThereLocation, which
                            // the timer branch reads.
                            if (location != null) {
                                linkTemp = mWebViewUrl.replace("{lat}", String.valueOf(location.getLatitude()));
                                linkTemp = linkTemp.replace("{lon}", String.valueOf(location.getLongitude()));
                                //update the bool that there is location
                                mIsThereLocation = true;
                                showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
                                //No last location, request updates and wait for one
                            } else {
                                // With no cached fix, live updates go to mLocationCallback while a
                                // 5-second timer guards against none arriving. If the callback
                                // fires first, it opens the page and sets mIsThereLocation, and
                                // the timer only resets the flag; otherwise the timer opens the
                                // page with empty coordinates and stops updates. The one-second
                                // ticks do nothing.
                                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
                                CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        //5 sec passed and no coordinates obtained
                                        if (!mIsThereLocation) {
                                            String linkTemp = mWebViewUrl.replace("{lat}", "");
                                            linkTemp = linkTemp.replace("{lon}", "");
                                            showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
                                            hideLoading();
                                            //stop to try
                                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                                        } else {
                                            //obtained coordinates
                                            mIsThereLocation = false;
                                        }
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    String originalUrl = mWebViewUrl;
                    String linkTemp = mWebViewUrl.replace("{lat}", "");
                    linkTemp = linkTemp.replace("{lon}", "");
                    showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
                    hideLoading();
                    //stop to try
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                }
            });
        } else {
            String originalUrl = mWebViewUrl;
            String linkTemp = mWebViewUrl.replace("{lat}", "");
            linkTemp = linkTemp.replace("{lon}", "");
            showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
            hideLoading();
        }
    }

    /**
     * Acts once: whatever arrives, updates are removed and the overlay hidden at the end. The
     * first location in the result fills the link; a null result opens the empty-coordinate page
     * only when a web view is already on top.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            String originalUrl = mWebViewUrl;
            if (locationResult == null) {
                if (getVisibleFragment() instanceof WebViewFragment) {
                    String linkTemp = mWebViewUrl.replace("{lat}", "");
                    linkTemp = linkTemp.replace("{lon}", "");
                    showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
                }
            } else {
                for (Location location : locationResult.getLocations()) {
                    String linkTemp = mWebViewUrl.replace("{lat}", String.valueOf(location.getLatitude()));
                    linkTemp = linkTemp.replace("{lon}", String.valueOf(location.getLongitude()));
                    showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
                    //update the bool that there is location
                    mIsThereLocation = true;
                    break;
                }
            }
            hideLoading();
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    };

   /*--------------------END of location functions--------------------*/

    /**
     * Show a message popup, optionally with a link
     */
    public void showErrorMsg(String message, String buttonText,String url) {
        // Also used for success messages. A non-empty url is attached to the popup, and
        // setCancelable(false) means back or an outside tap cannot dismiss it, so the button must
        // be used.
        PopUpDialog popUpDialog = new PopUpDialog(this, message, buttonText);
        if(url != null && !url.isEmpty()) {
            popUpDialog.setUrl(url);
        }
        popUpDialog.setCancelable(false);
        popUpDialog.show();
    }

    /**
     * If the client click to switch user in the navigation side menu
     * check if the client loged in - if so show user switch screen
     * else check the special permission first
     */
    private void clickOnSwitchUser() {
        if (MyPelephoneSingelton.getInstance().isLoginSub())
            showSwitchUserFragment(mNewPelephoneSiteToken);
        else
            getCheckSpecialPermission();
    }

    // opens the interactive bill, checking the special permission first if needed
    public void clickOnBillWithStrictIdentification(String url, String title) {
            // Users already signed in with the sub-login go straight to the link. Others trigger
            // the permission check with mIsFromInteractiveBill set, and
            // checkSpecialPermissionRecognize then opens the bill screen's interactive url, not
            // these arguments.
            if (MyPelephoneSingelton.getInstance().isLoginSub()) {
                showWebViewFragment(url, title, url);
            } else {
                mIsFromInteractiveBill = true;
                getCheckSpecialPermission();
            }
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param getUserMarketingStatus response
     */
    @Override
    public void getUserMarketingSuccess(RFResponseGetUserMarketingStatus getUserMarketingStatus) {

        // save the marketing results to show the dialog
        mEmailMarketing = getUserMarketingStatus.getEmailInd();
        // Only stores the two indicators; the dialog waits for the what's-new popup to close. If
        // it closes before this response arrives, both are still null and no marketing dialog
        // appears.
        mMarketingInd = getUserMarketingStatus.getMarketingInd();
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param rfResponseGetUserMarketingStatus failed response
     */
    @Override
    public void getUserMarketingFailed(RFResponseGetUserMarketingStatus rfResponseGetUserMarketingStatus) {

    }

    /**
     * This function checks if currently the method can run and then show a dialog with a result from
     * the web service call.
     * the dialog is used to know if the user wants a marketing information and on which way
     *
     * The function can only run if one of the marketing indicators is "N"
     */
    @Override
    public void closeImageClicked() {
        // && binds tighter than ||, so the check reads as (email indicator is "N") or (marketing
        // indicator is "N").
        if (mEmailMarketing != null && !mEmailMarketing.isEmpty() && mEmailMarketing.equals("N")
                || mMarketingInd != null && !mMarketingInd.isEmpty() && mMarketingInd.equals("N")) {

            String tosLinkLabel;
            String infoLabel1;
            String infoLabel2;
            String updateBtnLabel;
            String tosLabel;
            tosLinkLabel = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_tos_link_label_popup_id));
            // The email indicator picks the text set: "N" takes the mail labels, anything else the
            // no-mail labels. For example, email "Y" with marketing "N" passes the check above and
            // gets the no-mail set.
            if ("N".equals(mEmailMarketing)) {
                infoLabel1 = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_first_label_popup_id));
                infoLabel2 = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_second_label_popup_id));
                updateBtnLabel = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_update_no_mail_btn_label_popup_id));
                tosLabel = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_tos_label_mail_popup_id));
            } else {
                infoLabel1 = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_first_label_no_mail_popup_id));
                infoLabel2 = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_second_label_no_mail_popup_id));
                updateBtnLabel = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_update_mail_btn_label_popup_id));
                tosLabel = PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.marketing_tos_label_no_mail_popup_id));
            }

            // Even with an indicator at "N", nothing is shown unless the what's-new response
            // enabled open marketing.
            if (mEnableOpenMarketing){
                MarketingPopUpDialog marketingDialog = new MarketingPopUpDialog(this, this, mMarketingInd, mEmailMarketing, infoLabel1, infoLabel2, updateBtnLabel, tosLinkLabel, tosLabel);
                marketingDialog.show();
            }
        }
    }

    /**
     * This function is called by the dialog when the user wants to update his status.
     *
     * @param marketingInd - the marketing indicator the dialog reports
     * @param email - the email address typed in the dialog
     */
    @Override
    public void onMarketingUpdateBtnClicked(String marketingInd, String email) {
        // Sends the stored access token with the dialog's choices; the result returns to
        // updateUserMarketingSuccess, and both update failure callbacks have empty bodies.
        updateUserMarketingStatus(MyPelephoneSingelton.getInstance().getmAccessToken(), marketingInd, email);

        // INSTRUMENTATION
        Bundle bundle = new Bundle();
        bundle.putString("name", getResources().getString(R.string.marketing_update_me));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics()
                .logEvent(getResources().getString(R.string.marketing_screen), bundle);
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param rfResponseUpdateUserMarketing - success response
     */
    @Override
    public void updateUserMarketingSuccess(RFResponseUpdateUserMarketing rfResponseUpdateUserMarketing) {

        // INSTRUMENTATION
        Bundle bundle = new Bundle();
        bundle.putString("name", getResources().getString(R.string.marketing_success));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics()
                .logEvent(getResources().getString(R.string.marketing_screen), bundle);

        // show msg
        showErrorMsg(PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.update_marketing_success_popup_id)),
                PCLBundleSingleton.getInstance(this).getPopUpTextByPopUpId(getResources().getString(R.string.update_marketing_success_btn_popup_id)), null);
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param rfResponseUpdateUserMarketing - fail response
     */
    @Override
    public void updateUserMarketingFailed(RFResponseUpdateUserMarketing rfResponseUpdateUserMarketing) {

    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param t - fail response
     */
    @Override
    public void updateUserMarketingFailedOther(Throwable t) {

    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param t - fail response
     */
    @Override
    public void getUserMarketingFailedOther(Throwable t) {

    }

    /**
     *  This function uses open api call to pelephoneSite
     * @param rfPelephoneSiteResponseShortToken - success response
     */
    @Override
    public void shortTokenSuccess(RFPelephoneSiteResponseShortToken rfPelephoneSiteResponseShortToken) {
        // Every {shorttoken} occurrence gets the same token. The filled link is stored back into
        // mWebViewUrl, while the template goes out as the original link.
        String originalUrl = mWebViewUrl;
        String linkTemp = mWebViewUrl.replace("{shorttoken}",rfPelephoneSiteResponseShortToken.getToken());
        mWebViewUrl = linkTemp;
        showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
        hideLoading();
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param rfPelephoneSiteResponseShortToken - fail response
     */
    @Override
    public void shortTokenFailed(RFPelephoneSiteResponseShortToken rfPelephoneSiteResponseShortToken) {
        hideLoading();
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param t - fail response
     */
    @Override
    public void shortTokenFailedOther(Throwable t) {
        hideLoading();
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param responseMessages - success response
     */
    @Override
    public void MessagesSuccess(RFPelephoneSiteResponseMessages responseMessages) {
        // Responses that land after the activity is destroyed are dropped. Messages are sorted in
        // ascending order by date ticks, so the details screen opened for an auth-required request
        // starts at position 0, the smallest value.
        if(!isDestroyed()) {
            messages = responseMessages;
            Collections.sort(messages.getMessages(), (m1, m2) -> m1.getDateTicks().compareTo(m2.getDateTicks()
            ));
            if (isMessageAuthRequired) {
                isMessageAuthRequired = false;
                showMessageDetailsFragment((ArrayList<Messages>) messages.getMessages(), 0, true);
                hideLoading();
            }
            // The home screen's message view follows the unread count. Below 1 with the view
            // shown, the first child of its root layout is removed; a shown view with unread
            // messages has its text refreshed; a hidden view with at least one unread message is
            // given the list and added. For example, 3 unread and no view adds it, and a later
            // response with 0 removes it. Without a home screen fragment nothing changes.
            MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
            if (messages.getUnreadMessagesCount() < 1 && mainFragment != null && mainFragment.ismIsMessageVisible()) {
                mainFragment.getRootLinearLayout().removeViewAt(0);
                mainFragment.setmIsMessageVisible(false);
            } else if (mainFragment != null && mainFragment.ismIsMessageVisible()) {
                mainFragment.updateMessagesText();
            } else {
                if (messages.getUnreadMessagesCount() > 0 && mainFragment != null && !mainFragment.ismIsMessageVisible()) {
                    mainFragment.setMessages(messages);
                    mainFragment.addMessageView();
                }
            }
        }
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param responseMessages - fail response
     */
    @Override
    public void MessagesFailed(RFPelephoneSiteResponseMessages responseMessages) {

    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param t - fail response
     */
    @Override
    public void MessagesFailedOther(Throwable t) {

    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param responseMessages - success response
     */
    @Override
    public void deleteMessagesSuccess(RFPelephoneSiteResponseMessages responseMessages) {
        // Stores the returned list and applies the same three-way home screen update as
        // MessagesSuccess, without sorting it.
        messages = responseMessages;
        MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        if (messages.getUnreadMessagesCount() < 1 && mainFragment.ismIsMessageVisible()) {
            mainFragment.getRootLinearLayout().removeViewAt(0);
            mainFragment.setmIsMessageVisible(false);
        } else if (mainFragment.ismIsMessageVisible()) {
            mainFragment.updateMessagesText();
        } else {
            if (messages.getUnreadMessagesCount() > 0 && !mainFragment.ismIsMessageVisible()) {
                mainFragment.setMessages(messages);
                mainFragment.addMessageView();
            }
        }
    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param responseMessages - fail response
     */
    @Override
    public void deleteMessagesFailed(RFPelephoneSiteResponseMessages responseMessages) {

    }

    /**
     * This function uses open api call to pelephoneSite
     *
     * @param t - fail response
     */
    @Override
    public void deleteMessagesFailedOther(Throwable t) {

    }

    /**
     *
     * @param responseMessages - success response
     */
    @Override
    public void readMessagesSuccess(RFPelephoneSiteResponseMessages responseMessages) {
        // Same handling as deleteMessagesSuccess, for the list returned after a message is read.
        messages = responseMessages;
        MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        if (messages.getUnreadMessagesCount() < 1 && mainFragment.ismIsMessageVisible()) {
            mainFragment.getRootLinearLayout().removeViewAt(0);
            mainFragment.setmIsMessageVisible(false);
        } else if (mainFragment.ismIsMessageVisible()) {
            mainFragment.updateMessagesText();
        }else{
            if (messages.getUnreadMessagesCount() > 0&& !mainFragment.ismIsMessageVisible()) {
                mainFragment.setMessages(messages);
                mainFragment.addMessageView();
            }
        }

    }

    @Override
    public void readMessagesFailed(RFPelephoneSiteResponseMessages responseMessages) {

    }

    @Override
    public void readMessagesFailedOther(Throwable t) {

    }

    /**
     * Same substitution as shortTokenSuccess, using the contact code for {chatcode}.
     */
    @Override
    public void contactSuccess(RFPelephoneSiteResponseContact responseContact) {
        String originalUrl = mWebViewUrl;
        String linkTemp = mWebViewUrl.replace("{chatcode}",responseContact.getCode());
        mWebViewUrl = linkTemp;
        showWebViewFragment(linkTemp, mWebViewTitle, originalUrl);
        hideLoading();
    }

    @Override
    public void contactFailed(RFPelephoneSiteResponseContact responseContact) {

    }

    @Override
    public void contactOther(Throwable t) {

    }

    /**
     * Returning false leaves menu items unselected; drawer navigation runs through the expandable
     * list instead.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Overrides only the persistable-bundle variant, with an empty body, so nothing is added to
     * either bundle through it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

}
