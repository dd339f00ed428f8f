package wellelor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.wellelor.R;

import java.util.ArrayList;
import java.util.List;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.interfaces.IPCLLoginListener;
import wellelor.service.retrofit.client.bundle.IRFClientGetBundleListener;
import wellelor.service.retrofit.client.bundle.RFClientGetBundle;
import wellelor.service.retrofit.client.login.IRFClientForceUpdateListener;
import wellelor.service.retrofit.client.login.RFClientForceUpdate;
import wellelor.service.retrofit.pojos.response.bundle.RFResponseGetBundle;
import wellelor.service.retrofit.pojos.response.login.RFResponseForceUpdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign-in through PCLLogin and the login clients against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PCLLoginTest {

    private AppRun run;
    private final List<String> events = new ArrayList<>();
    private PCLLogin login;

    @Before
    public void setUp() {
        run = new AppRun();
        MyPelephoneSingelton.getInstance().setAccPass(null);
        login = new PCLLogin(AppRun.context(), new IPCLLoginListener() {
            public void tos(String message) { events.add("tos " + message); }
            public void mustEnterPhone() { events.add("mustEnterPhone"); }
            public void mustEnterReceivedOTP() { events.add("mustEnterReceivedOTP"); }
            public void userIsBlocked(String message) { events.add("userIsBlocked " + message); }
            public void accPassword() { events.add("accPassword"); }
            public void popFragment() { events.add("popFragment"); }
            public void loginSuccess(String flow, boolean business) { events.add("loginSuccess " + flow + " " + business); }
            public void loginFailed(String message) { events.add("loginFailed " + message); }
        });
        login.getSettings().setIsSignOnTos(true);
    }

    @After
    public void tearDown() {
        run.close();
    }

    private String next() {
        int seen = events.size();
        assertTrue("no answer", AppRun.until(() -> events.size() > seen));
        return events.get(events.size() - 1);
    }

    private void reachCodeScreen(String phone) {
        login.sendOTP(phone);
        assertEquals("mustEnterReceivedOTP", next());
    }

    @Test
    public void phoneAndCodeSignInReachesSuccessAndRegistersIdentity() {
        reachCodeScreen("0501234567");
        login.getUserTokenByOTP(run.server.lastCodeSentTo("0501234567"));
        String success = next();
        assertTrue(success, success.startsWith("loginSuccess ") && success.endsWith(" false"));
        assertFalse(success.contains("null"));
        assertTrue(login.getSettings().getLoginUserToken().length() > 0);
        assertTrue(AppRun.until(() -> run.server.identityRegistrations().size() == 1));

        // the stored token signs in again without a code
        login.setStarted(false);
        login.login();
        assertTrue(next().startsWith("loginSuccess "));
    }

    @Test
    public void wrongCodeFailsAndFiveWrongCodesLeaveTheCodeScreen() {
        reachCodeScreen("0501234567");
        login.getUserTokenByOTP("000000".equals(run.server.lastCodeSentTo("0501234567")) ? "111111" : "000000");
        assertEquals("loginFailed " + AppRun.context().getString(R.string.enter_otp_error_label_popup_id), next());
        for (int i = 2; i <= 5; i++) {
            login.getUserTokenByOTP("x");
            next();
        }
        assertEquals("popFragment", events.get(events.size() - 1));
    }

    @Test
    public void accountPasswordIsAskedThenASecondWrongOneFails() {
        reachCodeScreen("0502345678");
        login.getUserTokenByOTP(run.server.lastCodeSentTo("0502345678"));
        assertEquals("accPassword", next());
        String token = login.getSettings().getLoginUserToken();

        MyPelephoneSingelton.getInstance().setAccPass("1111");
        login.auth2User(login.getM_IsRegister(), token, "1111");
        assertTrue(next().startsWith("loginFailed "));

        MyPelephoneSingelton.getInstance().setAccPass("2580");
        login.auth2User(login.getM_IsRegister(), token, "2580");
        assertTrue(next().startsWith("loginSuccess "));
    }

    @Test
    public void blockedUserGetsTheServersPopup() {
        reachCodeScreen("0504567890");
        login.getUserTokenByOTP(run.server.lastCodeSentTo("0504567890"));
        String blocked = next();
        assertTrue(blocked, blocked.startsWith("userIsBlocked ") && !blocked.endsWith("null"));
    }

    @Test
    public void termsNotSignedAskForThemAndYesSignsThem() {
        login.getSettings().setIsSignOnTos(false);
        reachCodeScreen("0503456789");
        login.getUserTokenByOTP(run.server.lastCodeSentTo("0503456789"));
        assertTrue(next().startsWith("tos "));
        login.getSettings().setIsSignOnTos(true);
        login.auth2User("Y", login.getSettings().getLoginUserToken(), null);
        assertTrue(next().startsWith("loginSuccess "));
        assertTrue(run.server.termsSigned("0503456789"));
    }

    @Test
    public void versionCheckDecidesProceedRecommendedOrForced() {
        String version = "1.0";
        assertEquals("proceed", versionDecision("1.0", "1.0", version));
        assertEquals("recommended", versionDecision("1.0", "2.0", version));
        assertEquals("forced", versionDecision("1.1", "2.0", version));
    }

    private String versionDecision(String minimum, String recommended, String version) {
        run.server.setAppVersions(minimum, recommended);
        new RFClientForceUpdate(new IRFClientForceUpdateListener() {
            public void forceUpdateSuccess(RFResponseForceUpdate r) { events.add("proceed"); }
            public void needForceUpdate(RFResponseForceUpdate r) { events.add("forced"); }
            public void needRecommendedUpdate(RFResponseForceUpdate r) { events.add("recommended"); }
            public void forceUpdateFailed(RFResponseForceUpdate r) { events.add("failed"); }
            public void forceUpdateFailedOther(Throwable e) { events.add("failedOther"); }
        }).forceUpdate("Android", version, "he");
        return next();
    }

    @Test
    public void bundleTextsAreKeptAndReadByPopupId() {
        new RFClientGetBundle(new IRFClientGetBundleListener() {
            public void GetBundleSuccess(RFResponseGetBundle response) {
                PCLBundleSingleton.getInstance(AppRun.context()).saveMap(response);
                events.add("saved");
            }
        }).getBundle("he");
        assertEquals("saved", next());
        PCLBundleSingleton bundle = PCLBundleSingleton.getInstance(AppRun.context());
        bundle.initBundleMap();
        String id = AppRun.context().getString(R.string.enter_phone_first_label_popup_id);
        assertFalse(bundle.getPopUpTextByPopUpId(id).isEmpty());
        assertEquals("", bundle.getPopUpTextByPopUpId("no such id"));
    }
}
