/*
 * Tests for the My bill screen opened from the side menu: the bill summary and its details panel,
 * archive and equipment invoice PDFs behind a storage permission, failure dialogs, and a business
 * login that gets no bill screen. The static helpers chain together: home closes the first popups,
 * openMenuItem taps a group by title, and openMyBill combines sign-in, popup closing and the menu
 * tap, then waits for the bill's month. tapPdf and openedPdf check the permission request and then
 * the chooser intent, the FileProvider uri and the file written to downloads.
 */
package wellelor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.BillDetailsListFragment;
import wellelor.ui.fragments.BillFragment;
import wellelor.ui.fragments.MainFragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My bill from the side menu: the bill, its details, the archive and equipment invoices and their PDFs. */
@RunWith(RobolectricTestRunner.class)
public class MyBillTest {

    /** Waits for home and its menu, then closes the popups shown first (what's new, marketing) as a user would. */
    static MainActivity home(MainActivity main) {
        // Home counts as ready only when the menu response, the main fragment and a first popup
        // are all present, so the closing loop does not start early.
        assertTrue(AppRun.until(() -> main.getMenuResponse() != null && main.getVisibleFragment() instanceof MainFragment
                && AppRun.dialog() != null));
        // The popups are closed one at a time. Settling after each close gives the next popup time
        // to appear before the loop checks again.
        while (AppRun.dialog() != null) {
            AppRun.dialog().findViewById(R.id.closeImage).performClick();
            AppRun.settle(300);
        }
        return main;
    }

    /** Taps the side menu's item with this title. */
    static void openMenuItem(MainActivity main, String title) {
        ExpandableListView menu = main.findViewById(R.id.expandListView);
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            // Titles must match exactly. The position and id passed to performItemClick are both
            // the group index, and an unmatched title throws AssertionError.
            if (title.equals(((MainActivity.GroupItem) menu.getExpandableListAdapter().getGroup(i)).title)) {
                menu.performItemClick(menu, i, i);
                AppRun.settle(300);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static BillFragment openMyBill(AppRun run, String phone) {
        MainActivity main = home(run.signIn(phone));
        openMenuItem(main, "My bill");
        // The test waits for the bill's month text so that the visible fragment returned is the
        // loaded bill.
        assertTrue(AppRun.until(() -> AppRun.visibleTexts(main).contains("December 2026")));
        return (BillFragment) main.getVisibleFragment();
    }

    static View row(RecyclerView list, int position) {
        // The list scrolls to the position and settles so that a view holder exists for
        // findViewHolderForAdapterPosition.
        list.scrollToPosition(position);
        AppRun.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's PDF icon (after the debounce time of an earlier tap). */
    static void tapPdf(RecyclerView list, int position) {
        // Idling the main looper for two seconds lets a tap that follows an earlier one get
        // through. The assertion then proves that the tap asked for write-storage permission
        // first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(list, position).findViewById(R.id.pdfImage).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf((Activity) list.getContext()).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * The PDF viewer started through the chooser: checks the ACTION_VIEW intent with its content uri
     * of the app's FileProvider for the file written in the app's downloads folder, and returns the
     * text of that PDF.
     */
    static String openedPdf(Activity main) throws Exception {
        // A one-element array lets the lambda store the intent it polls. Robolectric's
        // getNextStartedActivity removes that intent from its queue, so each PDF is checked only
        // once.
        Intent[] started = new Intent[1];
        assertTrue(AppRun.until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent view = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.wellelor.provider", uri.getAuthority());
        // The PDF is expected at bill.pdf in the downloads folder, and the uri must be the one
        // FileProvider builds for that file under the same authority.
        File file = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bill.pdf");
        assertEquals(FileProvider.getUriForFile(main, "com.wellelor.provider", file), uri);
        // ISO-8859-1 maps each byte to one character, so the binary PDF converts without loss and
        // its text can be searched.
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        return pdf;
    }

    @Test
    public void myBillShowsTheBillItsDetailsAndOpensInvoicePdfs() throws Exception {
        try (AppRun run = new AppRun()) {
            BillFragment bill = openMyBill(run, "0501234567");
            MainActivity main = (MainActivity) bill.getActivity();
            // The summary adds up: 74.80 + 16.00 + 20.00 - 10.00 = 100.80.
            assertTrue(AppRun.visibleTexts(main).containsAll(Arrays.asList("Line 050-1234567", "100.80", "Fixed charges", "74.80",
                    "Usage charges", "16.00", "One-time charges", "20.00", "Discounts", "-10.00", "Call details", "Equipment invoices")));

            // the bill details panel and its groups
            bill.getView().findViewById(R.id.blueLeftArrow).performClick();
            ExpandableListView groups = bill.getBillDetails().findViewById(R.id.billExpandListView);
            assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
            // Group 1 is expanded. In its rows the amount including VAT is about 1.18 times the
            // amount excluding it: 10.51 to 12.40, and 3.05 to 3.60.
            groups.performItemClick(groups, 1, 1);
            AppRun.settle(300);
            List<String> texts = AppRun.visibleTexts(main);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bill of 01/12/2026", "Item", "Incl. VAT", "Excl. VAT",
                    "Calls to other countries", "12.40", "10.51", "Premium SMS", "3.60", "3.05")));
            // Items of other groups must not be shown while only group 1 is expanded.
            assertFalse(texts.contains("Unlimited 5G plan"));
            // dragged down by its close button, the panel goes
            View close = bill.getBillDetails().findViewById(R.id.closeBtn);
            // A press at y 10 released at y 300 is a downward drag of 290 pixels, which removes
            // the panel from its parent.
            close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 10, 0));
            close.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 300, 0));
            assertEquals(null, bill.getBillDetails().getParent());
            assertFalse(AppRun.visibleTexts(main).contains("Calls to other countries"));
            // The request log must come to include both images before the test moves on.
            assertTrue(AppRun.until(() -> run.server.requests().containsAll(Arrays.asList("GET /images/equipment.png", "GET /images/call-details.png"))));

            // an archive invoice's PDF: storage refused first, then allowed
            RecyclerView archive = bill.getView().findViewById(R.id.billRecyvleView);
            tapPdf(archive, 3);
            // Refusing storage shows the explanatory dialog, and no archive invoice is downloaded
            // until the permission is granted.
            AppRun.answerPermissionRequest(main, false);
            assertTrue(AppRun.visibleTexts(main).contains("To open the PDF, please allow access to storage."));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            assertFalse(run.server.requests().toString().contains("archiveinvoice/"));
            tapPdf(archive, 3);
            AppRun.answerPermissionRequest(main, true);
            String pdf = openedPdf(main);
            assertTrue(pdf.contains("Invoice 300210") && pdf.contains("Total including VAT: 79.80"));
            // The archive invoice path carries the invoice id shown for that row.
            assertTrue(run.server.requests().contains("GET /MyAppServer/api/mybill/archiveinvoice/INV-0501234567-202610"));

            // equipment invoices in their tab, and one's PDF
            row(archive, 0).findViewById(R.id.equipmentTabLayout).performClick();
            assertTrue(AppRun.until(() -> AppRun.visibleTexts(main).contains("Wireless earbuds")));
            assertTrue(main.getVisibleFragment() instanceof BillDetailsListFragment);
            assertTrue(AppRun.visibleTexts(main).containsAll(Arrays.asList("Phone X200, payment 7 of 36", "45.00", "249.00")));
            assertEquals(View.VISIBLE, main.getFab().getVisibility());
            RecyclerView equipment = main.getVisibleFragment().getView().findViewById(R.id.rcv);
            tapPdf(equipment, 2);
            AppRun.answerPermissionRequest(main, true);
            pdf = openedPdf(main);
            assertTrue(pdf.contains("Equipment invoice EQ-810001") && pdf.contains("Total including VAT: 249.00"));

            // Back from the equipment list returns to the bill.
            main.onBackPressed();
            AppRun.settle(500);
            assertTrue(main.getVisibleFragment() instanceof BillFragment);
        }
    }

    @Test
    public void aBillThatFailsToLoadSaysSoAndFreesTheScreen() {
        try (AppRun run = new AppRun()) {
            MainActivity main = home(run.signIn("0501234567"));
            // Each round fails every request whose path starts with the mybill prefix, so both the
            // bill and the archive requests fail. The round confirms both dialogs and goes back
            // before the next status is tried.
            for (int status : new int[] {500, 0}) {
                // an HTTP error, then no connection: the bill and the archive requests each say so
                run.server.failWith("/MyAppServer/api/mybill", status);
                openMenuItem(main, "My bill");
                // Only dialogs still showing are counted, so the confirmed dialogs from the first
                // round are left out.
                assertTrue(AppRun.until(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 2));
                assertTrue(AppRun.visibleTexts(main).contains("Something went wrong. Please try again later."));
                assertEquals(View.GONE, main.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
                ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                        .forEach(dialog -> dialog.findViewById(R.id.dialogConfirmBtn).performClick());
                main.onBackPressed();
                AppRun.settle(300);
            }
        }
    }

    @Test
    public void businessCustomerGetsNoBillScreen() {
        try (AppRun run = new AppRun()) {
            // The location permissions are granted before launch so that this flow needs no
            // permission answers.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            Activity login = AppRun.launch(AppRun.launcherIntent()).get();
            assertTrue(AppRun.until(() -> login.findViewById(R.id.tvBusinessCustomer) != null));
            login.findViewById(R.id.tvBusinessCustomer).performClick();
            AppRun.settle(300);
            ((EditText) login.findViewById(R.id.etEnterPhoneUserPass)).setText("0506789012");
            ((EditText) login.findViewById(R.id.etEnterPhonePass)).setText("Biz2024");
            login.findViewById(R.id.userPassSendBtn).performClick();
            // The business login uses a user name and password instead of the phone flow, then
            // lands on home.
            MainActivity main = home((MainActivity) AppRun.next(login));

            openMenuItem(main, "My bill");
            AppRun.settle(1000);
            assertTrue(main.getVisibleFragment() instanceof MainFragment);
            // Tapping My bill leaves home visible, and the log holds no mybill request at all.
            assertFalse(run.server.requests().toString().contains("mybill"));
        }
    }
}
