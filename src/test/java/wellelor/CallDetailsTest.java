package wellelor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.BillDetailsListFragment;
import wellelor.ui.fragments.BillFragment;
import wellelor.ui.fragments.CallDetailsUserIdentificationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Call details from the bill screen: the identification with its checks, the months' list and a month's PDF. */
@RunWith(RobolectricTestRunner.class)
public class CallDetailsTest {

    /**
     * The request line exactly as the server logs it: the identification request logs this bare
     * line, and a month's PDF fetch logs it with a suffix added.
     */
    private static final String CALL_DETAILS = "POST /MyAppServer/api/mybill/calldetails";

    /** My bill's call details tab: the identification screen. */
    private static View openIdentification(AppRun run) {
        BillFragment bill = MyBillTest.openMyBill(run, "0501234567");
        MainActivity main = (MainActivity) bill.getActivity();
        // Row 0 of the bill list holds the call details tab; the fragment change it starts is
        // asynchronous, hence the wait that follows.
        MyBillTest.row(bill.getView().findViewById(R.id.billRecyvleView), 0).findViewById(R.id.callsDetailTabLayout).performClick();
        assertTrue(AppRun.until(() -> main.getVisibleFragment() instanceof CallDetailsUserIdentificationFragment));
        // The root view returned here is what submit and error search by id, and the tests cast
        // its context to the MainActivity.
        return main.getVisibleFragment().getView();
    }

    /**
     * Both fields are set before the click so that continue validates the two new values together;
     * each call overwrites the previous texts, so one screen can be retried again and again.
     */
    private static void submit(View screen, String card, String id) {
        ((EditText) screen.findViewById(R.id.creditCardEt)).setText(card);
        ((EditText) screen.findViewById(R.id.userIdEt)).setText(id);
        screen.findViewById(R.id.continueBtn).performClick();
    }

    /**
     * Returns null when the label is hidden, so assertEquals(null, ...) means the field passed its
     * check, and a visible label yields its message.
     */
    private static String error(View screen, int label) {
        TextView tv = screen.findViewById(label);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    @Test
    public void identifiedUserSeesCallDetailsAndOpensAMonthsPdf() throws Exception {
        try (AppRun run = new AppRun()) {
            View screen = openIdentification(run);
            MainActivity main = (MainActivity) screen.getContext();
            assertEquals("ID number", ((EditText) screen.findViewById(R.id.userIdEt)).getHint().toString());
            // The card field's hint is taken from the menu response the activity loaded, not from
            // a fixed resource.
            assertEquals(main.getMenuResponse().getAuthCodeText(), ((EditText) screen.findViewById(R.id.creditCardEt)).getHint().toString());

            // A 4-digit card and a 9-digit ID that pass the local checks and that the server
            // accepts for this phone.
            submit(screen, "4321", "123456789");
            assertTrue(AppRun.until(() -> main.getVisibleFragment() instanceof BillDetailsListFragment));
            // The list fragment can be on top before its rows are bound, so the looper runs a
            // little longer before the texts are read.
            AppRun.settle(300);
            List<String> texts = AppRun.visibleTexts(main);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Call details", "Period", "View",
                    "December 2026", "November 2026", "October 2026")));
            assertEquals(View.GONE, main.getFab().getVisibility());

            RecyclerView months = main.getVisibleFragment().getView().findViewById(R.id.rcv);
            // Three months, as in the texts above; position 0 is the first row shown, December
            // 2026.
            assertEquals(3, months.getAdapter().getItemCount());
            MyBillTest.tapPdf(months, 0);
            // Tapping the PDF first shows a permission request; granting it lets the download and
            // the viewer go on.
            AppRun.answerPermissionRequest(main, true);
            String pdf = MyBillTest.openedPdf(main);
            assertTrue(pdf.contains("Call details December 2026") && pdf.contains("+442071234567") && pdf.contains("Total: 16.00"));
            assertFalse(pdf.contains("0528887777"));
            // The PDF comes from a call details request whose path carries the identifier of the
            // month in row 0.
            assertTrue(run.server.requests().contains(CALL_DETAILS + "/CD-0501234567-202612"));
        }
    }

    @Test
    public void identificationChecksEachFieldAndTheServerRefusesWrongDigits() {
        try (AppRun run = new AppRun()) {
            View screen = openIdentification(run);
            MainActivity main = (MainActivity) screen.getContext();
            String check = "Please check this field";

            // Both fields empty: each label shows the same message.
            submit(screen, "", "");
            assertEquals(check, error(screen, R.id.creditCardErrorLabelTv));
            assertEquals(check, error(screen, R.id.userIdEtErrorLabelTv));
            // A one-digit ID fails only the ID check, while card 4321 passes.
            submit(screen, "4321", "1");
            assertEquals(null, error(screen, R.id.creditCardErrorLabelTv));
            assertEquals(check, error(screen, R.id.userIdEtErrorLabelTv));
            // Three card digits fail the card check, while the 9-digit ID passes.
            submit(screen, "432", "123456789");
            assertEquals(check, error(screen, R.id.creditCardErrorLabelTv));
            assertEquals(null, error(screen, R.id.userIdEtErrorLabelTv));
            AppRun.settle(300);
            // None of the three attempts got past the local checks: after the looper ran, the bare
            // request is still absent from the log.
            assertFalse(run.server.requests().contains(CALL_DETAILS));

            // Digits that pass the local checks but that the server refuses: the request goes out
            // and the refusal comes back as a dialog.
            submit(screen, "9999", "123456789");
            assertTrue(AppRun.until(() -> AppRun.dialog() != null));
            assertTrue(AppRun.visibleTexts(main).contains("The ID number or card digits do not match our records."));
            assertTrue(run.server.requests().contains(CALL_DETAILS));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            // Confirming the dialog leaves the identification screen on top, ready for another
            // try.
            assertTrue(main.getVisibleFragment() instanceof CallDetailsUserIdentificationFragment);
        }
    }

    @Test
    public void callDetailsThatFailToLoadSaySoAndFreeTheScreen() {
        try (AppRun run = new AppRun()) {
            View screen = openIdentification(run);
            MainActivity main = (MainActivity) screen.getContext();
            // Both failures run on the same screen, so the second pass also shows that dismissing
            // the first dialog left the screen usable.
            for (int status : new int[] {0, 500}) {
                // no connection, then an HTTP error
                run.server.failWith("/MyAppServer/api/mybill/calldetails", status);
                submit(screen, "4321", "123456789");
                assertTrue(AppRun.until(() -> AppRun.dialog() != null));
                assertTrue(AppRun.visibleTexts(main).contains("Something went wrong. Please try again later."));
                // The loading overlay must be hidden again once the failure is reported; otherwise
                // it would cover the screen.
                assertEquals(View.GONE, main.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
                AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
                assertTrue(main.getVisibleFragment() instanceof CallDetailsUserIdentificationFragment);
            }
        }
    }
}
