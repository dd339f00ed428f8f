package wellelor;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.wellelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wellelor.global.MyPelephoneSingelton;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.MainFragment;
import wellelor.ui.fragments.SwitchUserFragment;
import wellelor.ui.fragments.SwitchUserIdentificationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wellelor.MainScreens.identify;
import static wellelor.MainScreens.text;

/** Job 26: switching to another line of the account, with identification when the server asks for it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserTest {

    @Test
    public void identifiedUserSwitchesToTheSecondLineAndSeesItsHome() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            String siteToken = MyPelephoneSingelton.getInstance().getmPelephoneSiteToken();
            MainScreens.menu(main, "Switch line");
            SwitchUserIdentificationFragment identification = MainScreens.shown(main, SwitchUserIdentificationFragment.class);
            // The identification screen must follow a checkspecialpermission request; this proves
            // the screen was not shown without asking the server.
            assertTrue(run.server.requests().contains("GET /MyAppServer/api/auth/checkspecialpermission"));
            // This ID and these card digits are accepted for 0501234567; the second test shows
            // that ID 987654321 with the same digits is refused.
            identify(identification, "123456789", "4321");

            RecyclerView lines = MainScreens.shown(main, SwitchUserFragment.class).getView().findViewById(R.id.rcv);
            // Row 0 is the line already in use (the home phone) and shows the arrow; row 1 is the
            // other line, with the arrow gone.
            assertEquals("0501234567", text(MainScreens.row(lines, 0), R.id.subUserTv));
            assertEquals(View.VISIBLE, MainScreens.row(lines, 0).findViewById(R.id.arrowImage).getVisibility());
            assertEquals("0521234567", text(MainScreens.row(lines, 1), R.id.subUserTv));
            assertEquals(View.GONE, MainScreens.row(lines, 1).findViewById(R.id.arrowImage).getVisibility());
            MainScreens.row(lines, 1).performClick();

            // The plan text belongs to the second line's home, so seeing it shows that the
            // loginsub call and the navigation back to MainFragment both finished.
            assertTrue(AppRun.until(() -> AppRun.visibleTexts(main).contains("Your plan: Kids 20GB")));
            assertTrue(main.getVisibleFragment() instanceof MainFragment);
            assertEquals("0521234567", run.server.currentLineOf(siteToken));
        }
    }

    @Test
    public void identificationChecksItsFieldsAndTheServerAndRemembersWhenAsked() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            MainScreens.menu(main, "Switch line");
            SwitchUserIdentificationFragment identification = MainScreens.shown(main, SwitchUserIdentificationFragment.class);
            View screen = identification.getView();

            // An empty ID and a three-digit card are caught on the device: both error labels show
            // and the ID label has the generic field text.
            identify(identification, "", "123");
            assertEquals("Please check this field", text(screen, R.id.userIdEtErrorLabelTv));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.userIdEtErrorLabelTv).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.creditCardErrorLabelTv).getVisibility());
            // The pause gives any request time to reach the server, so the check below really
            // shows that approveusersubid was never sent for invalid fields.
            AppRun.settle(300);
            assertFalse(run.server.requests().contains("POST /MyAppServer/api/auth/approveusersubid"));

            // Well-formed fields with an ID the server does not match get the server's mismatch
            // message in a dialog; that dialog must be closed before the next attempt.
            identify(identification, "987654321", "4321");
            assertTrue(AppRun.until(() -> AppRun.dialog() != null));
            assertEquals("The ID number or card digits do not match our records.", text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            // The switch was still off, so a refused identification must leave specialPermission
            // false on the server.
            assertFalse(remembered(run));

            ((SwitchCompat) screen.findViewById(R.id.specialPermissionSwitch)).setChecked(true);
            // With the switch on, a correct identification opens the line list and also sets
            // specialPermission on the server for 0501234567.
            identify(identification, "123456789", "4321");
            MainScreens.shown(main, SwitchUserFragment.class);
            assertTrue(remembered(run));
        }
    }

    @Test
    public void rememberedPermissionGoesStraightToTheLines() {
        try (AppRun run = new AppRun()) {
            // This phone's data already grants the permission, so the menu goes straight to the
            // line list with no identification screen in between.
            MainActivity main = MainScreens.home(run, "0507890123");
            String siteToken = MyPelephoneSingelton.getInstance().getmPelephoneSiteToken();
            MainScreens.menu(main, "Switch line");
            RecyclerView lines = MainScreens.shown(main, SwitchUserFragment.class).getView().findViewById(R.id.rcv);
            assertEquals("0547890123", text(MainScreens.row(lines, 1), R.id.subUserTv));
            MainScreens.row(lines, 1).performClick();
            assertTrue(AppRun.until(() -> AppRun.visibleTexts(main).contains("Your plan: Basic 10GB")));
            assertEquals("0547890123", run.server.currentLineOf(siteToken));
            // No approveusersubid request may be made on this path, which confirms that
            // identification was skipped and not just passed.
            assertFalse(run.server.requests().contains("POST /MyAppServer/api/auth/approveusersubid"));
        }
    }

    @Test
    public void serverErrorsOnTheWayToAnotherLineShowTheGenericMessage() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            // Each of the three server steps of the flow is failed with 500 in turn; passing null
            // afterwards clears the failure so the next step can go through.
            run.server.failWith("/MyAppServer/api/auth/checkspecialpermission", 500);
            MainScreens.menu(main, "Switch line");
            genericMessageClosed(main);
            run.server.failWith("/MyAppServer/api/auth/checkspecialpermission", null);

            MainScreens.menu(main, "Switch line");
            SwitchUserIdentificationFragment identification = MainScreens.shown(main, SwitchUserIdentificationFragment.class);
            run.server.failWith("/MyAppServer/api/auth/approveusersubid", 500);
            identify(identification, "123456789", "4321");
            genericMessageClosed(main);
            run.server.failWith("/MyAppServer/api/auth/approveusersubid", null);

            identify(identification, "123456789", "4321");
            RecyclerView lines = MainScreens.shown(main, SwitchUserFragment.class).getView().findViewById(R.id.rcv);
            run.server.failWith("/MyAppServer/api/auth/loginsub", 500);
            MainScreens.row(lines, 1).performClick();
            genericMessageClosed(main);
            // A failed loginsub keeps the user on the line list, so they can try again.
            assertTrue(main.getVisibleFragment() instanceof SwitchUserFragment);
        }
    }

    @Test
    public void identificationAndLineAnswersArrivingAfterTheUserWentBackAreDropped() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            MainScreens.menu(main, "Switch line");
            SwitchUserIdentificationFragment identification = MainScreens.shown(main, SwitchUserIdentificationFragment.class);
            try (SlowNetwork network = new SlowNetwork(run)) {
                // SlowNetwork holds each answer until answer() is called, so the user can go back
                // while a request is still open; the card digits 9999 are not the accepted ones.
                identify(identification, "123456789", "9999");
                main.onBackPressed();
                AppRun.settle(300);
                // This answer for the abandoned identification arrives after back was pressed and
                // must not show a dialog.
                network.answer("api/auth/approveusersubid", 200, "{\"errorCode\":\"2\"}");
                AppRun.settle(300);

                MainScreens.menu(main, "Switch line");
                // The permission check is answered by hand so that the identification screen
                // appears for the second round.
                network.answer("api/auth/checkspecialpermission", 200, "{\"errorCode\":\"0\"}");
                identify(MainScreens.shown(main, SwitchUserIdentificationFragment.class), "123456789", "4321");
                main.onBackPressed();
                AppRun.settle(300);
                // A successful identification answer that arrives after back must not open the
                // line list.
                network.answer("api/auth/approveusersubid", 200, "{\"errorCode\":\"0\",\"token\":\"ST1\"}");
                AppRun.settle(300);

                MainScreens.menu(main, "Switch line");
                network.answer("api/auth/checkspecialpermission", 200, "{\"errorCode\":\"0\"}");
                identify(MainScreens.shown(main, SwitchUserIdentificationFragment.class), "123456789", "4321");
                network.answer("api/auth/approveusersubid", 200, "{\"errorCode\":\"0\",\"token\":\"ST1\"}");
                // The third round gets as far as tapping the second line, then leaves with two
                // backs before loginsub answers.
                MainScreens.row(MainScreens.shown(main, SwitchUserFragment.class).getView().findViewById(R.id.rcv), 1).performClick();
                main.onBackPressed();
                main.onBackPressed();
                AppRun.settle(300);
                network.answer("api/auth/loginsub", 200, "{\"errorCode\":\"0\",\"token\":\"ST2\"}");
                AppRun.settle(300);
            }
            assertTrue(main.getVisibleFragment() instanceof MainFragment);
            assertEquals(null, AppRun.dialog());
        }
    }

    /** Waits for the generic error message, checks the loading cover is gone and closes the message. */
    private static void genericMessageClosed(MainActivity main) {
        // The loading cover must be gone once the error shows, or a failed request would leave the
        // screen blocked; the message is then closed so the next step starts with no dialog.
        assertTrue(AppRun.until(() -> AppRun.dialog() != null));
        assertEquals("Something went wrong. Please try again later.", text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
        assertEquals(View.GONE, main.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
        AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
    }

    /**
     * Finds subscriber 0501234567 in the server's current data and returns its specialPermission
     * flag.
     */
    private static boolean remembered(AppRun run) {
        for (JsonElement s : run.server.dataSnapshot().getAsJsonArray("subscribers")) {
            if (s.getAsJsonObject().get("phone").getAsString().equals("0501234567")) {
                return s.getAsJsonObject().get("specialPermission").getAsBoolean();
            }
        }
        // If the phone is not in the data, the test fails outright instead of reading the missing
        // subscriber as "not remembered".
        throw new AssertionError();
    }
}
