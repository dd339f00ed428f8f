/*
 * Tests for the messages feature, signed in as one line: the home unread banner, the list order,
 * the details view, marking a message read on the server, and deletion by swipe, by single check
 * and by select all. Further tests cover a message behind identification, a reload race during
 * that identification, and a failed messages request. The swipe helpers read ItemTouchHelper's
 * private callback by reflection and call onSwiped and onChildDraw directly. Server state is
 * checked through run.server by line number.
 */
package wellelor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.MainFragment;
import wellelor.ui.fragments.MessagesDetailsFragment;
import wellelor.ui.fragments.MessagesFragment;
import wellelor.ui.fragments.SwitchUserIdentificationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellelor.MainScreens.identify;
import static wellelor.MainScreens.text;

/** Job 21: the messages list, its unread badge on the home, details, read and delete. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * This is the signed-in line, and the server's unread count and message numbers are queried by
     * the same value.
     */
    private static final String LINE = "0501234567";

    /**
     * Opening the third row marks that message read, so the unread count falls from 2 to 1 and the
     * banner's wording turns singular. Swiping row 0 and confirming deletes one message, and
     * selecting all deletes the other three, after which the list shows its empty layout and the
     * banner disappears.
     */
    @Test
    public void messagesAreListedReadAndDeletedBySwipeAndSelectAll() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, LINE);
            assertEquals("You have 2 unread messages", badge(main));
            MessagesFragment list = openList(main);
            RecyclerView rows = list.getView().findViewById(R.id.messagesRcv);
            assertEquals(Arrays.asList("Welcome to the app", "Your December bill is ready",
                    "Going abroad? Get a roaming package", "A change to your plan"), titles(rows));

            MainScreens.row(rows, 2).performClick();
            MessagesDetailsFragment details = MainScreens.shown(main, MessagesDetailsFragment.class);
            assertEquals("Going abroad? Get a roaming package", text(details.getView(), R.id.titleTv));
            assertTrue(body(details).contains("Europe 10GB for 30 days is now 59.90."));
            // Reading is recorded on the server asynchronously, so the test waits for the count
            // before it checks the banner.
            assertTrue(AppRun.until(() -> run.server.unreadCount(LINE) == 1));
            assertTrue(AppRun.until(() -> "You have one unread message".equals(badge(main))));
            details.getView().findViewById(R.id.backTV).performClick();
            MainScreens.shown(main, MessagesFragment.class);

            swipe(rows, 0);
            assertEquals("Delete this message?", text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            // Rows are not in number order: row 0 holds message 104, so 101 to 103 remain.
            assertTrue(AppRun.until(() -> run.server.messageNums(LINE).equals(Arrays.asList(101, 102, 103))));
            assertEquals(3, rows.getAdapter().getItemCount());

            list.getView().findViewById(R.id.editLayout).performClick();
            list.getView().findViewById(R.id.selectAllLayout).performClick();
            list.getView().findViewById(R.id.deleteLayout).performClick();
            // After select all, the dialog counts the three remaining rows in its plural text.
            assertEquals("Delete 3 messages?", text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            assertTrue(AppRun.until(() -> run.server.messageNums(LINE).isEmpty()));
            assertEquals("No messages", text(list.getView(), R.id.noMessageTitleTv));
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.emptyLayout).getVisibility());
            // badge returns null once the home hides its banner.
            assertTrue(AppRun.until(() -> badge(main) == null));
        }
    }

    /**
     * Row 3 leads to identification first. Wrong card digits show an error dialog and leave the
     * identification screen in place, while the right digits open the message's details. Deleting
     * from the details removes message 103 only.
     */
    @Test
    public void aMessageNeedingIdentificationOpensAfterItAndItsDeleteRemovesThatMessage() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, LINE);
            RecyclerView rows = openList(main).getView().findViewById(R.id.messagesRcv);
            MainScreens.row(rows, 3).performClick();
            SwitchUserIdentificationFragment identification = MainScreens.shown(main, SwitchUserIdentificationFragment.class);

            identify(identification, "123456789", "9999");
            assertTrue(AppRun.until(() -> AppRun.dialog() != null));
            assertEquals("The ID number or card digits do not match our records.",
                    text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            assertTrue(main.getVisibleFragment() instanceof SwitchUserIdentificationFragment);

            identify(identification, "123456789", "4321");
            MessagesDetailsFragment details = MainScreens.shown(main, MessagesDetailsFragment.class);
            assertEquals("A change to your plan", text(details.getView(), R.id.titleTv));
            assertTrue(body(details).contains("150GB of data at the same price"));
            // The loading overlay must be hidden once the details are shown after identification.
            assertEquals(View.GONE, main.findViewById(R.id.loginLoadingFrameLayout).getVisibility());

            details.getView().findViewById(R.id.deleteIV).performClick();
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            // Only 103 is gone, so the delete targeted the message that was opened.
            assertTrue(AppRun.until(() -> run.server.messageNums(LINE).equals(Arrays.asList(101, 102, 104))));
        }
    }

    /**
     * The messages reload that follows identification is held and answered with message 101 only,
     * so the opened message 103 is absent from the new list. Deleting from its details must then
     * delete nothing else, and the server keeps all four messages.
     */
    @Test
    public void aMessageGoneFromTheServerByTheEndOfItsIdentificationIsNotReplacedByAnotherInTheDelete() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, LINE);
            MainScreens.row(openList(main).getView().findViewById(R.id.messagesRcv), 3).performClick();
            identify(MainScreens.shown(main, SwitchUserIdentificationFragment.class), "123456789", "4321");
            try (SlowNetwork network = new SlowNetwork(run)) {
                // The test waits for the app to leave the identification screen before the held
                // reload is answered.
                assertTrue(AppRun.until(() -> !(main.getVisibleFragment() instanceof SwitchUserIdentificationFragment)));
                network.answer("api/messages", 200, "{\"errorCode\":\"0\",\"messages\":[{\"num\":101,\"type\":1,\"dateTicks\":1}]}");
            }
            MessagesDetailsFragment details = MainScreens.shown(main, MessagesDetailsFragment.class);
            details.getView().findViewById(R.id.deleteIV).performClick();
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            AppRun.settle(500);
            assertEquals(Arrays.asList(101, 102, 103, 104), run.server.messageNums(LINE));
        }
    }

    /**
     * Native graphics make the pixels drawn on the canvas real, so the swipe background colour can
     * be read. A cancelled swipe keeps all four rows. One checked row gives the singular prompt
     * and removes message 101. Checking row 0, selecting all and unchecking row 0 leaves two
     * selected, so row 0's message survives.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCancelledSwipeKeepsTheMessageAndOneCheckedMessageIsDeletedAlone() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, LINE);
            MessagesFragment list = openList(main);
            RecyclerView rows = list.getView().findViewById(R.id.messagesRcv);
            // A swipe of dX 300 reveals the area up to x 300, so a pixel at x 290 falls inside the
            // drawn background.
            assertEquals(Color.RED, swipedColor(rows, 1, 300, 290));
            swipe(rows, 1);
            AppRun.dialog().findViewById(R.id.dialogCancelBtn).performClick();
            assertEquals(null, AppRun.dialog());
            assertEquals(4, rows.getAdapter().getItemCount());

            list.getView().findViewById(R.id.editLayout).performClick();
            MainScreens.row(rows, 1).findViewById(R.id.checkbox).performClick();
            // The list is given time after the checkbox tap to record the selection before delete
            // is tapped.
            AppRun.settle(100);
            list.getView().findViewById(R.id.deleteLayout).performClick();
            assertEquals("Delete this message?", text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            assertTrue(AppRun.until(() -> run.server.messageNums(LINE).equals(Arrays.asList(102, 103, 104))));
            assertFalse(titles(rows).contains("Your December bill is ready"));

            String kept = titles(rows).get(0);
            list.getView().findViewById(R.id.editLayout).performClick();
            MainScreens.row(rows, 0).findViewById(R.id.checkbox).performClick();
            AppRun.settle(100);
            list.getView().findViewById(R.id.selectAllLayout).performClick();
            // Tapping row 0's checkbox after select all unchecks it, so two of the three rows stay
            // selected.
            MainScreens.row(rows, 0).findViewById(R.id.checkbox).performClick();
            AppRun.settle(100);
            list.getView().findViewById(R.id.deleteLayout).performClick();
            assertEquals("Delete 2 messages?", text(AppRun.dialog().getWindow().getDecorView(), R.id.tvMsg));
            AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
            assertTrue(AppRun.until(() -> run.server.messageNums(LINE).size() == 1));
            assertEquals(Arrays.asList(kept), titles(rows));
        }
    }

    /**
     * When the messages request fails with 500, the list still opens and shows its empty layout
     * instead of rows.
     */
    @Test
    public void withoutTheMessagesAnswerTheListOpensEmpty() {
        try (AppRun run = new AppRun()) {
            run.server.failWith("/MyAppServer/api/messages", 500);
            MainActivity main = MainScreens.home(run, LINE);
            MessagesFragment list = openList(main);
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.emptyLayout).getVisibility());
        }
    }

    private static MessagesFragment openList(MainActivity main) {
        MainScreens.menu(main, "Messages");
        return MainScreens.shown(main, MessagesFragment.class);
    }

    /** The unread text of the home's messages banner, or null when the banner is not shown. */
    private static String badge(MainActivity main) {
        // The home fragment is found by the tag of its class name, and the banner is the first
        // child of its root linear layout.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return home.ismIsMessageVisible() ? text(home.getRootLinearLayout().getChildAt(0), R.id.messageText) : null;
    }


    /** Swipes the row to the right as ItemTouchHelper reports it: its callback's onSwiped. */
    private static void swipe(RecyclerView rows, int position) throws Exception {
        // MainScreens.row is called first to bring the row into the list before its view holder is
        // looked up.
        MainScreens.row(rows, position);
        callback(rows).onSwiped(rows.findViewHolderForAdapterPosition(position), ItemTouchHelper.RIGHT);
    }

    /** The colour at x, halfway down the row, that the callback draws behind the row swiped dX to the right. */
    private static int swipedColor(RecyclerView rows, int position, float dX, int x) throws Exception {
        View row = MainScreens.row(rows, position);
        // The 1080 by 1920 bitmap serves as the canvas that the callback draws the swipe
        // background onto.
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        callback(rows).onChildDraw(new Canvas(drawn), rows, rows.findViewHolderForAdapterPosition(position), dX, 0,
                ItemTouchHelper.ACTION_STATE_SWIPE, true);
        // clearView runs after drawing so the row is not left in its swiped drawing state for
        // later steps.
        callback(rows).clearView(rows, rows.findViewHolderForAdapterPosition(position));
        // The pixel is read halfway down the row: a row from top 200 to bottom 400 is sampled at y
        // 300.
        return drawn.getPixel(x, (row.getTop() + row.getBottom()) / 2);
    }

    private static ItemTouchHelper.Callback callback(RecyclerView rows) throws Exception {
        // ItemTouchHelper adds itself to the list as an item decoration, so decoration 0 is cast
        // to it and its private mCallback field is read. The cast holds only while the helper is
        // the list's first decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(0));
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(text(MainScreens.row(rows, i), R.id.messageTitle));
        }
        return titles;
    }

    private static String body(MessagesDetailsFragment details) {
        // The body is the data last passed to the WebView's loadDataWithBaseURL call.
        return shadowOf((WebView) details.getView().findViewById(R.id.messageTv)).getLastLoadDataWithBaseURL().data;
    }
}
