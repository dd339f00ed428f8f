/*
 * Drives LoginActivity under Robolectric from real launch intents, through its phone, code,
 * password, terms, business and error screens, up to the MainActivity it starts. Each test gets a
 * fresh AppRun in setUp and closes it in tearDown, and the run's server supplies answers, codes
 * and the list of requests it received. Before starting the activity, a test sets PSettings
 * values, location permissions or network state so LoginActivity takes the branch under test. The
 * helpers find the fragment in R.id.containerView, type and click inside it, and read and close
 * popups, waiting through AppRun.until. The tests then assert on screen texts, popup texts and the
 * order of recorded requests.
 */
package wellelor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.wellelor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.retrofit.client.RFClient;
import wellelor.ui.activities.LoginActivity;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.BusinessCustomerFragment;
import wellelor.ui.fragments.ConnectionErrorFragment;
import wellelor.ui.fragments.EnterAccPassFragment;
import wellelor.ui.fragments.EnterOTPFragment;
import wellelor.ui.fragments.EnterPhoneFragment;
import wellelor.ui.fragments.EnterUserPassFragment;
import wellelor.ui.fragments.UpdateTosFragment;
import wellelor.ui.popup.ForceUpdatelPopUpDialog;
import wellelor.ui.popup.LocationDisclosurePopUpDialog;
import wellelor.ui.popup.PopUpDialog;
import wellelor.utils.PSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through LoginActivity's own screens, from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Replaced before every test; its server field is how tests set answers and read what the app
     * sent.
     */
    private AppRun run;
    private LoginActivity login;

    @Before
    public void setUp() {
        run = new AppRun();
        // Clears the account password and site token kept through getInstance, so values from an
        // earlier test cannot steer this one's sign-in.
        MyPelephoneSingelton.getInstance().setAccPass(null);
        MyPelephoneSingelton.getInstance().setmPelephoneSiteToken(null);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the run is closed either way.
        run.close();
    }

    // ------------------------------------------------------------------ helpers

    private static PSettings settings() {
        return new PSettings(AppRun.context());
    }

    /** Location allowed before (an earlier run), so no disclosure comes up. */
    private static void locationAllowed() {
        // Granted on the application before the activity starts, so its checks find them held;
        // tests that skip this get LocationDisclosurePopUpDialog first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /**
     * Kept so restart can take the current activity through its lifecycle before launching a new
     * one.
     */
    private ActivityController<LoginActivity> controller;

    private LoginActivity start(Intent intent) {
        controller = AppRun.launch(intent);
        login = controller.get();
        return login;
    }

    /** The app closed and started again from the launcher. */
    private void restart() {
        // Pause, stop and destroy in the order a real exit takes, and start then replaces login,
        // so a reference to the earlier activity is stale after this.
        controller.pause().stop().destroy();
        start(AppRun.launcherIntent());
    }

    private Fragment top() {
        // Null when no fragment has been added, which the forced-update test asserts.
        return login.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private <T extends Fragment> T shows(Class<T> type) {
        // Fails with the fragment that is on top instead, which tells a wrong branch from a slow
        // one.
        assertTrue("no " + type.getSimpleName() + ", but " + top(), AppRun.until(() -> type.isInstance(top()) && top().isVisible()));
        return type.cast(top());
    }

    private View view(int id) {
        // Looks only inside the top fragment's view, so the id must belong to the screen now
        // showing.
        return top().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Types as a user does, one key after the other. */
    private void type(int id, String text) {
        // append rather than setText keeps earlier text, so callers clear the field first when
        // retyping. Each key is its own change: a six-digit code arrives as six edits, and the
        // code and password screens act on the typed text with no button click after it.
        EditText field = (EditText) view(id);
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private void click(int id) {
        // Advancing the paused main looper by two seconds also runs any work posted before then,
        // so earlier screen changes settle before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the buttons' debounce
        view(id).performClick();
    }

    /** The text of the popup that comes up, closed with its button. */
    private String popup() {
        // Waits because the popup follows a server answer; the message is read before the confirm
        // click closes the dialog.
        assertTrue("no popup", AppRun.until(() -> AppRun.dialog() instanceof PopUpDialog));
        PopUpDialog dialog = (PopUpDialog) AppRun.dialog();
        String text = ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString();
        dialog.findViewById(R.id.dialogConfirmBtn).performClick();
        return text;
    }

    /** The server's text for the popup id that strings.xml gives under this name. */
    private static String bundleText(int popupId) {
        // getString yields the popup id kept in resources; the bundle maps it to text, so
        // assertions follow the server's text rather than a literal.
        return PCLBundleSingleton.getInstance(AppRun.context()).getPopUpTextByPopUpId(AppRun.context().getString(popupId));
    }

    /** The MainActivity that LoginActivity starts once signed in. */
    private MainActivity main() {
        // The cast fails the test when the activity started next is not MainActivity.
        return (MainActivity) AppRun.next(login);
    }

    /**
     * Grants location first so no disclosure blocks the flow; it ends on the code screen, with the
     * code readable from run.server.lastCodeSentTo.
     */
    private void codeScreen(String phone) {
        locationAllowed();
        start(AppRun.launcherIntent());
        shows(EnterPhoneFragment.class);
        type(R.id.etEnterPhone, phone);
        click(R.id.sendBtn);
        shows(EnterOTPFragment.class);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void versionCheckRecommendsOnceInRepeatHoursAndForcedUpdateStops() {
        // With this pair the update is only recommended: the popup has a cancel button and
        // cancelling goes on to the phone screen.
        run.server.setAppVersions("1.0", "2.0");
        locationAllowed();
        start(AppRun.launcherIntent());
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof ForceUpdatelPopUpDialog));
        assertTrue(AppRun.visibleTexts(login).contains("A new version of the app is available. Update now?"));
        AppRun.dialog().findViewById(R.id.dialogCancelBtn).performClick();
        shows(EnterPhoneFragment.class);
        // The time the recommendation was shown is stored; restarts within the window must not ask
        // again.
        long shownAt = settings().getRecommendedForceUpdateTime();
        assertTrue(shownAt > 0);

        // within RepeatHours (24) the app goes on without asking again; after them it asks
        restart();
        shows(EnterPhoneFragment.class);
        assertFalse(AppRun.dialog() instanceof ForceUpdatelPopUpDialog);
        // Moves the stored time back 25 × 3600 × 1000 = 90,000,000 ms, one hour past the 24-hour
        // window, so the next start asks again.
        settings().setRecommendedForceUpdateTime(shownAt - 25 * 3600 * 1000L);
        restart();
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof ForceUpdatelPopUpDialog));
        // Confirming opens the store address and finishes LoginActivity.
        AppRun.dialog().findViewById(R.id.generalDialogConfirmBtn).performClick();
        assertEquals("https://apps.example/store/wellelor", shadowOf(login).getNextStartedActivity().getDataString());
        assertTrue(login.isFinishing());

        // forced: the popup leads to the store and the app goes no further
        run.server.setAppVersions("1.1", "2.0");
        // With this pair the app shows a plain PopUpDialog instead, and LoginActivity must stay
        // there.
        restart();
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof PopUpDialog));
        // Counted before the click; the count must be the same after settling, so no sign-in
        // request follows the forced popup.
        int before = run.server.requests().size();
        AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
        assertEquals("https://apps.example/store/wellelor", shadowOf(login).getNextStartedActivity().getDataString());
        AppRun.settle(300);
        assertTrue(AppRun.dialog() instanceof PopUpDialog);
        assertEquals(before, run.server.requests().size());
        // No screen fragment was ever added behind the popup.
        assertNull(top());
    }

    @Test
    public void locationDisclosureThenPermissionRequestThenLogin() {
        // Location is not granted here, so the disclosure comes before the phone screen.
        start(AppRun.launcherIntent());
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof LocationDisclosurePopUpDialog));
        assertEquals(bundleText(R.string.location_disclosure_title_pop_up_id), ((TextView) AppRun.dialog().findViewById(R.id.tvTitle)).getText().toString());
        AppRun.dialog().findViewById(R.id.generalDialogConfirmBtn).performClick();
        ShadowActivity.PermissionsRequest request = null;
        // Two rounds: each must find a request newer than the last one answered, grants it, and
        // reports the result. new int[n] is all zeros, and zero is PERMISSION_GRANTED, so every
        // permission reads as allowed.
        for (int asked = 0; asked < 2; asked++) {
            assertFalse(request == shadowOf(login).getLastRequestedPermission());
            request = shadowOf(login).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        // No third request was made after the second grant.
        assertTrue(request == shadowOf(login).getLastRequestedPermission());
        shows(EnterPhoneFragment.class);
        assertTrue(settings().isShowLocationPopUp());
    }

    @Test
    public void storedTokenSignsInAndAnInvalidOneAsksForThePhone() {
        MainActivity main = run.signIn("0501234567");
        // Both follow Auth2User's answer, each on its own connection, so either may come first.
        List<String> requests = run.server.requests();
        // indexOf gives -1 for an absent request, so with auth2User at 0 or more, each comparison
        // fails unless that request is present and comes later.
        int auth2User = requests.indexOf("POST /api/Auth2User");
        assertTrue(auth2User >= 0 && requests.indexOf("POST /MyAppServer/api/wce/establishidentity") > auth2User
                && requests.indexOf("POST /MyAppServer/api/auth/login") > auth2User);
        // The registration arrives after sign-in, so it is waited for rather than read at once.
        assertTrue(AppRun.until(() -> run.server.identityRegistrations().size() == 1));
        assertEquals("SG-100200", run.server.identityRegistrations().get(0).get("subscriberGrp"));

        main.finish();
        // A token the server never issued: the app must drop it and fall back to the phone screen.
        settings().setLoginUserToken("UTnotissued");
        start(AppRun.launcherIntent());
        shows(EnterPhoneFragment.class);
        assertNull(settings().getLoginUserToken());
    }

    @Test
    public void phoneAndCodeThenTermsSignIn() {
        // Set before launch so the code screen's label takes this text from the bundle.
        run.server.setPopupText(AppRun.context().getString(R.string.enter_otp_first_label_popup_id), "Type the code");
        codeScreen("0501234567");
        assertEquals("Type the code", text(R.id.tvOtpLabel));
        // No terms flag is set in this test, so a correct code leads to the terms screen rather
        // than straight to MainActivity.
        type(R.id.pinEditText, run.server.lastCodeSentTo("0501234567"));
        // first run of the app: its terms come first
        shows(UpdateTosFragment.class);
        click(R.id.confirmBtn);
        main();
        assertTrue(settings().isSignOnTos());
        // Matching a substring of the list's toString requires these two requests to be adjacent
        // and in this order.
        assertTrue(run.server.requests().toString().contains("POST /api/GetTokenByOTP, POST /api/Auth2User"));
    }

    @Test
    public void resendWrongCodesAndFiveWrongCodesLeaveTheCodeScreen() {
        // Marks the terms as signed, so a correct code goes past UpdateTosFragment.
        settings().setIsSignOnTos(true);
        codeScreen("0501234567");
        String first = run.server.lastCodeSentTo("0501234567");
        click(R.id.btnResendOtp);
        // The resend is done once the server has sent a code different from the first.
        assertTrue(AppRun.until(() -> !first.equals(run.server.lastCodeSentTo("0501234567"))));
        // Picks a six-digit value that differs from the current code: 111111 when the code is
        // 000000, otherwise 000000.
        String wrong = run.server.lastCodeSentTo("0501234567").equals("000000") ? "111111" : "000000";
        // Wrong codes one to four each show the error popup and keep the code screen; the fifth,
        // below, returns to the phone screen.
        for (int i = 1; i <= 4; i++) {
            ((EditText) view(R.id.pinEditText)).setText("");
            type(R.id.pinEditText, wrong);
            assertEquals(bundleText(R.string.enter_otp_error_label_popup_id), popup());
        }
        ((EditText) view(R.id.pinEditText)).setText("");
        type(R.id.pinEditText, wrong);
        shows(EnterPhoneFragment.class);
    }

    @Test
    public void codeFromSmsFillsTheFieldAndSignsIn() {
        settings().setIsSignOnTos(true);
        codeScreen("0501234567");
        // A SMS Retriever broadcast with SUCCESS status and the text of the last SMS the server
        // sent to this number.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, run.server.lastSmsTo("0501234567"));
        AppRun.context().sendBroadcast(sms);
        // Gives the receiver time to pull the code out of the message and fill the field.
        AppRun.settle(100);
        assertEquals(run.server.lastCodeSentTo("0501234567"), text(R.id.pinEditText));
        main();
    }

    @Test
    public void accountPasswordAskedAndASecondWrongOneShowsTheError() {
        settings().setIsSignOnTos(true);
        // This number's code is followed by the account password screen.
        codeScreen("0502345678");
        type(R.id.pinEditText, run.server.lastCodeSentTo("0502345678"));
        shows(EnterAccPassFragment.class);
        assertEquals(bundleText(R.string.enter_acc_pass_first_label_popup_id), text(R.id.tvAccLabel));
        type(R.id.pinEditText, "1111");
        assertEquals("The account password is wrong.", popup());
        ((EditText) view(R.id.pinEditText)).setText("");
        // The correct account password; typing it alone signs in.
        type(R.id.pinEditText, "2580");
        main();
    }

    @Test
    public void notRegisteredSignsTheTermsWithY() {
        settings().setIsSignOnTos(true);
        // This number counts as not registered, so the terms screen comes even though the terms
        // flag is set.
        codeScreen("0503456789");
        type(R.id.pinEditText, run.server.lastCodeSentTo("0503456789"));
        shows(UpdateTosFragment.class);
        assertEquals(bundleText(R.string.tos_popup_id), text(R.id.tvTos));
        assertFalse(run.server.termsSigned("0503456789"));
        click(R.id.confirmBtn);
        main();
        assertTrue(run.server.termsSigned("0503456789"));
    }

    @Test
    public void blockedAndOtherFailuresShowTheServersPopupOrTheGenericOne() {
        settings().setIsSignOnTos(true);
        codeScreen("0504567890");
        type(R.id.pinEditText, run.server.lastCodeSentTo("0504567890"));
        // This number is blocked after the code, and the popup carries the server's text.
        assertEquals("Sign-in to this line is blocked. Please call customer service at *5500.", popup());

        login.onBackPressed(); // back to the phone number
        shows(EnterPhoneFragment.class);
        ((EditText) view(R.id.etEnterPhone)).setText("0505678901");
        click(R.id.sendBtn);
        assertEquals("Sign-in to this line is blocked. Please call customer service at *5500.", popup());
        ((EditText) view(R.id.etEnterPhone)).setText("0599999999");
        click(R.id.sendBtn);
        assertEquals("This number is not one of our lines.", popup());
        // Appends to the 10 digits left in the field, giving 11 digits (05999999991), which the
        // screen rejects itself: an error label and no popup.
        type(R.id.etEnterPhone, "1");
        click(R.id.sendBtn);
        assertEquals(bundleText(R.string.phone_number_error_label_popup), text(R.id.tvErrorLabel));

        // Nothing answers any more, so the app falls back to the generic popup.
        run.server.stop(); // the server gone: the generic popup
        ((EditText) view(R.id.etEnterPhone)).setText("0501234567");
        click(R.id.sendBtn);
        assertEquals(bundleText(R.string.generic_popup_id), popup());
    }

    @Test
    public void businessCustomerSignsInWithTheShortToken() {
        locationAllowed();
        start(AppRun.launcherIntent());
        shows(EnterPhoneFragment.class);
        click(R.id.tvBusinessCustomer);
        shows(BusinessCustomerFragment.class);
        // An empty form is refused locally with the business error popup.
        click(R.id.userPassSendBtn);
        assertEquals(bundleText(R.string.business_customer_error_popup_id), popup());
        type(R.id.etEnterPhoneUserPass, "0506789012");
        type(R.id.etEnterPhonePass, "Biz2025");
        click(R.id.userPassSendBtn);
        assertEquals("The business user name or password is wrong.", popup());
        ((EditText) view(R.id.etEnterPhonePass)).setText("Biz2024");
        click(R.id.userPassSendBtn);
        main();
        assertTrue(settings().isUserBusinessCustomer());
        assertTrue(run.server.requests().toString().contains("POST /api/GetShortTokenByUserPassword, POST /MyAppServer/api/auth/login"));
    }

    @Test
    public void userAndPasswordAfterLogOff() {
        settings().setIsSignOnTos(true);
        locationAllowed();
        // This extra opens the user and password screen instead of the phone screen.
        start(new Intent(AppRun.context(), LoginActivity.class).putExtra("IS_USER_PASS", true));
        shows(EnterUserPassFragment.class);
        type(R.id.etEnterPhoneUserPass, "0501234567");
        type(R.id.etEnterPhonePass, "wrong");
        click(R.id.userPassSendBtn);
        assertEquals("The phone number or password is wrong.", popup());
        ((EditText) view(R.id.etEnterPhonePass)).setText("Pass1234");
        click(R.id.userPassSendBtn);
        main();
        assertTrue(run.server.requests().toString().contains("POST /api/GetTokenByUserPassword, POST /api/Auth2User"));
    }

    @Test
    public void serverErrorsShowTheGenericPopupAndHideTheLoading() {
        settings().setIsSignOnTos(true);
        locationAllowed();
        // The version check failing must not stop the app from reaching the login screen.
        run.server.failWith("/api/UpdateAppVer", 500); // no version answer: the app goes on
        start(new Intent(AppRun.context(), LoginActivity.class).putExtra("IS_USER_PASS", true));
        shows(EnterUserPassFragment.class);
        type(R.id.etEnterPhoneUserPass, "0501234567");
        type(R.id.etEnterPhonePass, "Pass1234");
        run.server.failWith("/api/GetTokenByUserPassword", 500);
        click(R.id.userPassSendBtn);
        assertEquals(bundleText(R.string.generic_popup_id), popup());
        // Null removes the failure for this path.
        run.server.failWith("/api/GetTokenByUserPassword", null);
        // Each status is tried in turn; after each failed site login the loading layer must be
        // GONE again, or the screen would stay blocked.
        for (int status : new int[]{500, 0}) { // the site login after the password fails
            run.server.failWith("/MyAppServer/api/auth/login", status);
            click(R.id.userPassSendBtn);
            assertEquals(bundleText(R.string.generic_popup_id), popup());
            assertEquals(View.GONE, login.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
        }
        run.server.failWith("/MyAppServer/api/auth/login", null);
        click(R.id.userPassSendBtn);
        main();
    }

    private void network(boolean on) {
        // Sets a connected Wi-Fi network or none, then broadcasts CONNECTIVITY_ACTION so receivers
        // registered by the app check the network again.
        ConnectivityManager cm = (ConnectivityManager) AppRun.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        AppRun.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void noNetworkShowsTheErrorScreenAndANetworkChangeRetries() {
        locationAllowed();
        // Off before the activity starts, so the first screen is the connection error.
        network(false);
        start(AppRun.launcherIntent());
        shows(ConnectionErrorFragment.class);
        assertEquals(bundleText(R.string.no_connection_first_label_popup_id), text(R.id.connectionErrorFirstLabelTv));
        network(true);
        shows(EnterPhoneFragment.class);

        // lost and back while on the phone screen
        network(false);
        shows(ConnectionErrorFragment.class);
        network(true);
        shows(EnterPhoneFragment.class);
    }

    @Test
    public void signInThatFailedForTheNetworkIsRetriedWhenItIsBack() {
        // A token the server issued, so the app tries to sign in without the phone screen.
        settings().setLoginUserToken(run.server.issueUserToken("0501234567"));
        settings().setIsSignOnTos(true);
        start(AppRun.launcherIntent());
        // Location is not granted, so the disclosure shows and stays open while the network drops.
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof LocationDisclosurePopUpDialog));
        network(false);
        // Nothing listens on port 1 of the loopback address, so every request fails to connect.
        System.setProperty(RFClient.SERVER_URL_PROPERTY, "http://127.0.0.1:1/"); // nothing gets through
        shows(ConnectionErrorFragment.class);
        AppRun.dialog().findViewById(R.id.dialogCancelBtn).performClick(); // "Not now": the sign-in goes
        // The failed sign-in clears the stored token, so the app will ask for the phone.
        assertTrue(AppRun.until(() -> settings().getLoginUserToken() == null));
        // The server address is restored before the network returns, so the retry reaches the
        // server.
        System.setProperty(RFClient.SERVER_URL_PROPERTY, run.server.baseUrl());
        network(true);
        shows(EnterPhoneFragment.class);
    }

    @Test
    public void deepLinkWithTokenIsOpenedInMain() {
        settings().setIsSignOnTos(true);
        locationAllowed();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wellelor://open?UserToken="
                + run.server.issueUserToken("0501234567") + "&type=native&link=messages&screenTitle=Messages"));
        // Resolving the view intent through the package manager gives the activity declared to
        // handle it, and naming it makes the launch explicit.
        link.setComponent(AppRun.context().getPackageManager().resolveActivity(link, 0).activityInfo.getComponentName());
        start(link);
        MainActivity main = main();
        assertTrue(AppRun.until(() -> main.getVisibleFragment() instanceof wellelor.ui.fragments.MessagesFragment));
    }

    @Test
    public void campaignPushIsReportedAndOpenedInMain() {
        // Push extras on the launcher intent, as a notification tap delivers them.
        Intent push = AppRun.launcherIntent().putExtra("type", "native").putExtra("link", "mybill")
                .putExtra("screenTitle", "My bill").putExtra("campaign_id", "CMP-2026-12-BILL");
        settings().setLoginUserToken(run.server.issueUserToken("0501234567"));
        settings().setIsSignOnTos(true);
        locationAllowed();
        start(push);
        MainActivity main = main();
        // The open is reported once, with the campaign id and the signed-in number.
        assertTrue(AppRun.until(() -> run.server.campaignOpens().size() == 1));
        Map<String, String> open = run.server.campaignOpens().get(0);
        assertEquals("CMP-2026-12-BILL", open.get("campaign_id"));
        assertEquals("0501234567", open.get("Customer_User_id"));
        assertTrue(AppRun.until(() -> main.getVisibleFragment() instanceof wellelor.ui.fragments.BillFragment));
    }
}
