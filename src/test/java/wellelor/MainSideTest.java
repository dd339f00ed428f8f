/*
 * Exercises the main side after sign-in under Robolectric. Each test gets a new AppRun from setUp,
 * which tearDown closes. home signs in and waits until MainFragment shows text; homeWithoutPopups
 * also closes what's new and, when it follows, marketing. menu opens the drawer and taps an entry
 * by title through tapRow, which scrolls the row into view so a real child view is clicked, and
 * webUrl reads the URL last loaded into the WebViewFragment's web view. Tests change the server's
 * data or failures before signing in, because the app reads them while starting.
 */
package wellelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.wellelor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import wellelor.ui.activities.LoginActivity;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.MenuAdapter;
import wellelor.ui.fragments.AboutFragment;
import wellelor.ui.fragments.BillFragment;
import wellelor.ui.fragments.ContentAndAppFragment;
import wellelor.ui.fragments.LobisFragment;
import wellelor.ui.fragments.MessagesFragment;
import wellelor.ui.fragments.SwitchUserIdentificationFragment;
import wellelor.ui.fragments.EnterUserPassFragment;
import wellelor.ui.fragments.MainFragment;
import wellelor.ui.fragments.SettingsFragment;
import wellelor.ui.fragments.TosFragment;
import wellelor.ui.fragments.WebViewFragment;
import wellelor.ui.popup.ContactUsPopUpDialog;
import wellelor.ui.popup.MarketingPopUpDialog;
import wellelor.ui.popup.WhatsNewPopUpDialog;
import wellelor.utils.PSettings;
import wellelor.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main side: home, side menu, web views, contact us, what's new and marketing, log off. */
@RunWith(RobolectricTestRunner.class)
public class MainSideTest {

    /**
     * A new AppRun per test, so each test's data changes, failures and request log belong to a
     * server of its own.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        // Stops the server and clears the server URL property, also when the test failed.
        run.close();
    }

    /** Signs in and waits for the home screen. */
    private MainActivity home(String phone) {
        MainActivity main = run.signIn(phone);
        // MainFragment on top is not enough: the wait also needs visible text, which shows that
        // the home content has been bound.
        assertTrue("no home", AppRun.until(() -> main.getVisibleFragment() instanceof MainFragment
                && AppRun.visibleTexts(main).size() > 0));
        return main;
    }

    /** Signs in and closes the first-run popups (what's new, then marketing if it comes). */
    private MainActivity homeWithoutPopups(String phone) {
        MainActivity main = home(phone);
        // What's new must come up first; closing it can bring up marketing a moment later, hence
        // the settle before the check.
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof WhatsNewPopUpDialog));
        AppRun.dialog().findViewById(R.id.closeImage).performClick();
        AppRun.settle(300);
        // Marketing does not come for every user, so it is closed only when it is present, through
        // its close link.
        if (AppRun.dialog() instanceof MarketingPopUpDialog) {
            AppRun.dialog().findViewById(R.id.closeLinkTv).performClick();
        }
        // Whichever path was taken, no dialog may be left over the home.
        assertNull(AppRun.dialog());
        return main;
    }

    /**
     * Hour ranges: 0-4 night, 5-11 morning, 12-16 afternoon, 17-21 evening, 22-23 night; for
     * example 16 gives Good afternoon and 17 gives Good evening.
     */
    private static String greetingNow() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 5 ? "Good night" : hour < 12 ? "Good morning" : hour < 17 ? "Good afternoon"
                : hour < 22 ? "Good evening" : "Good night";
    }

    /** Opens the side menu and taps the entry with this title, expanding its group first. */
    private static void menu(MainActivity main, String title) {
        // Unlike MainScreens.menu, which clicks with a null view, this taps through tapRow so the
        // click reaches a row that is laid out.
        main.findViewById(R.id.menuImage).performClick();
        ExpandableListView list = main.findViewById(R.id.expandListView);
        MenuAdapter adapter = (MenuAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            MainActivity.GroupItem group = (MainActivity.GroupItem) adapter.getGroup(g);
            // A title that matches a group is a top-level entry, and its header row is tapped;
            // otherwise the group's children are searched.
            if (title.equals(group.title)) {
                tapRow(list, ExpandableListView.getPackedPositionForGroup(g));
                return;
            }
            for (int c = 0; c < group.items.size(); c++) {
                if (title.equals(group.items.get(c).title)) {
                    // Tapping the header of an expanded group would collapse it and hide the
                    // child, so the header is tapped only while the group is collapsed.
                    if (!list.isGroupExpanded(g)) tapRow(list, ExpandableListView.getPackedPositionForGroup(g));
                    tapRow(list, ExpandableListView.getPackedPositionForChild(g, c));
                    return;
                }
            }
        }
        // fail throws, so reaching this line means no group or child carries the title.
        fail("no menu entry " + title);
    }

    private static void tapRow(ExpandableListView list, long packed) {
        // The packed position becomes the flat row index, which counts the children of expanded
        // groups: with groups 0 and 1 and group 1 expanded to 3 children, group 2 is flat row 5.
        int flat = list.getFlatListPosition(packed);
        // setSelection scrolls the row into view, and the settle lets the list lay it out before
        // its child view is read.
        list.setSelection(flat);
        AppRun.settle(100);
        // Children are indexed from the first visible row: flat row 12 with first visible row 8 is
        // child 4.
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        // Clicks with the real row view and its id, as a touch on the row would.
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        AppRun.settle(200);
    }

    private static boolean shows(MainActivity main, Class<? extends Fragment> type) {
        // True once a fragment of this type is on top, false after AppRun.until's 10 s.
        return AppRun.until(() -> type.isInstance(main.getVisibleFragment()));
    }

    private static String webUrl(MainActivity main) {
        // The wait's result is ignored: when no web view fragment is on top, the cast on the next
        // line fails instead.
        AppRun.until(() -> main.getVisibleFragment() instanceof WebViewFragment);
        WebView web = ((WebViewFragment) main.getVisibleFragment()).getmWebView();
        // The shadow records the URL the app passed to the web view last.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void homeShowsGreetingPackagesAbroadBannersActionsAndRegistersPush() {
        // The line used here is abroad, so the roaming block shows on its home.
        MainActivity main = homeWithoutPopups("0507890123");
        List<String> texts = AppRun.visibleTexts(main);
        assertEquals(greetingNow() + " Avi Golan", ((TextView) main.findViewById(R.id.subscriberNameTv)).getText().toString());
        // abroad: the roaming block comes above the local packages
        assertTrue(texts.toString(), texts.indexOf("My usage abroad") >= 0
                && texts.indexOf("My usage abroad") < texts.indexOf("Your plan: Unlimited 5G"));
        assertTrue(texts.containsAll(Arrays.asList("Package: Europe 10GB", "7.9/10", "35/100", "64/3000", "3/3000",
                "Find a store near you", "Quick actions", "Help site")));
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.dots)).getChildCount());
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.gridView)).getAdapter().getItemCount());
        // the travel history opens under the roaming block; the switch shows percents
        main.findViewById(R.id.expandLayout).performClick();
        ((CompoundButton) main.findViewById(R.id.roamingSwitch)).setChecked(true);
        AppRun.settle(300);
        texts = AppRun.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Travel history", "10/12/2026", "3.1/10GB", "79%")));

        // Push registration takes place during startup, so the server has recorded it by the time
        // the home shows.
        Map<String, String> push = run.server.pushRegistrations().get(0);
        assertEquals("0507890123", push.get("Customer_User_id"));
        assertEquals("SUB-0008", push.get("Device_Token"));

        // an important action opens by its type: a web page with a short token
        View addPackage = ((RecyclerView) main.findViewById(R.id.gridView)).getChildAt(3);
        assertEquals("Add a package", ((TextView) addPackage.findViewById(R.id.nameTv)).getText().toString());
        addPackage.performClick();
        // webUrl is called twice, once for the failure message; the first call does the waiting.
        assertTrue(webUrl(main), webUrl(main).matches(".*/web/add-package\\?token=\\w+"));
    }

    @Test
    public void homeShowsWithoutAGreetingTextLocalPackagesOrAnAbroadPackageList() {
        // a line abroad with no local package usage and no abroad package list, and no greeting text
        run.server.setPopupText(AppRun.context().getString(R.string.greeting_message_popup_id), "");
        // The data is changed before sign-in, since the home reads it while starting.
        run.server.changeData(d -> {
            JsonObject packages = d.getAsJsonObject("lines").getAsJsonObject("0507890123").getAsJsonObject("packages");
            packages.add("usage", new JsonArray());
            packages.getAsJsonObject("abroad").remove("packagesInfo");
        });
        MainActivity main = homeWithoutPopups("0507890123");
        assertEquals("Avi Golan", ((TextView) main.findViewById(R.id.subscriberNameTv)).getText().toString().trim());
        CompoundButton percents = main.findViewById(R.id.myCurrentUsesPrecentSwitch);
        // Toggling the percents switch with an empty usage list must not break the screen; the
        // texts checked afterwards show it still works.
        percents.setChecked(true);
        percents.setChecked(false);
        main.findViewById(R.id.expandLayout).performClick();
        AppRun.settle(300);
        assertTrue(AppRun.visibleTexts(main).containsAll(Arrays.asList("Package: Europe 10GB", "Travel history", "10/12/2026")));
    }

    @Test
    public void greetingFollowsTheHourRanges() {
        MainActivity main = homeWithoutPopups("0501234567");
        TextView title = main.findViewById(R.id.subscriberNameTv);
        TimeZone zone = TimeZone.getDefault();
        try {
            // Hours on each side of every boundary, paired by index with the greeting expected: 4
            // night, 5 morning, 11 morning, 12 afternoon, 17 evening, 21 evening, 22 night.
            String[] expected = {"Good night", "Good morning", "Good morning", "Good afternoon", "Good evening", "Good evening", "Good night"};
            int[] hours = {4, 5, 11, 12, 17, 21, 22};
            for (int i = 0; i < hours.length; i++) {
                int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                // The offset moves local time to the wanted hour, folded into -12..11: wanted 4 at
                // UTC 20 gives (-16 % 24 + 36) % 24 - 12 = 8, and 20 + 8 is 4 on the next day.
                int offset = ((hours[i] - utcHour) % 24 + 36) % 24 - 12;
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
                // Clearing the title lets the wait tell when openApplicationData has set the
                // greeting again.
                title.setText("");
                main.openApplicationData();
                assertTrue(AppRun.until(() -> title.getText().length() > 0));
                assertEquals("hour " + hours[i], expected[i] + " Dana Levin", title.getText().toString());
            }
        } finally {
            // Restores the JVM-wide default zone so that later tests keep the zone they started
            // with.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sideMenuOpensNativeScreensWebViewsAndExternalLinks() {
        run.server.changeData(d -> {
            // The last group is the one checked as "Log off" below; its image is set to JSON null.
            JsonArray groups = d.getAsJsonObject("menus").getAsJsonArray("mainActionSection");
            groups.get(groups.size() - 1).getAsJsonObject().add("image", JsonNull.INSTANCE);
        });
        MainActivity main = homeWithoutPopups("0501234567");
        // the menu: "Log off" has no image, also when scrolling hands it the header of a group with one
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.menuImage).performClick();
        // Runs the drawer's opening animation so that isDrawerOpen reports true.
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ExpandableListView list = main.findViewById(R.id.expandListView);
        // The last flat row is Log off, and the row before it is a header that gets an image once
        // it has loaded and been drawn.
        int last = list.getCount() - 1;
        scroll(list, last);
        // Waits until that neighbouring header has its image, so that its view has carried one
        // before the list recycles it.
        assertTrue(AppRun.until(() -> {
            frames(main);
            return headerImage(list, last - 1).getDrawable() != null;
        }));
        scroll(list, 0);
        // Scrolling away and back makes the list bind the last row again, possibly into a view
        // that showed an image before; the null check then holds for that case too.
        scroll(list, last);
        assertEquals("Log off", ((TextView) list.getChildAt(last - list.getFirstVisiblePosition()).findViewById(R.id.lblListHeader)).getText().toString());
        assertNull(headerImage(list, last).getDrawable());
        // back with the menu open only closes the menu
        main.onBackPressed();
        frames(main);
        assertFalse(main.isFinishing());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(main.getVisibleFragment() instanceof MainFragment);

        // Titles and screen types are paired by index; Home comes last and brings MainFragment
        // back.
        String[] titles = {"About", "Settings", "Terms and privacy", "Messages", "My bill", "Content and apps", "Shop", "Switch line", "Home"};
        Class<?>[] screens = {AboutFragment.class, SettingsFragment.class, TosFragment.class, MessagesFragment.class, BillFragment.class,
                ContentAndAppFragment.class, LobisFragment.class, SwitchUserIdentificationFragment.class, MainFragment.class};
        for (int i = 0; i < titles.length; i++) {
            menu(main, titles[i]);
            Class<?> screen = screens[i];
            assertTrue(titles[i], AppRun.until(() -> screen.isInstance(main.getVisibleFragment())));
        }
        menu(main, "My group plan");
        assertTrue(webUrl(main), webUrl(main).endsWith("/web/group/SG-100200"));
        menu(main, "Help site");
        // An external link starts a VIEW intent for its URL instead of opening a web view.
        Intent external = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://help.example/wellelor", external.getDataString());
    }

    /** Runs a second of the clock and draws the screen, as its frames would: the menu slides, images arrive. */
    private static void frames(MainActivity main) {
        // Advances the main looper's clock by one second, running the tasks posted for that time,
        // such as animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        // Drawing into an off-screen bitmap of the decor view's size runs each view's draw, as a
        // real frame would.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        AppRun.settle(100);
    }

    /** Drags the list row by row until this row shows, and selects it so that it stays in view. */
    private static void scroll(ExpandableListView list, int row) {
        // Moves by one first-child height per step, up or down toward the row, until the row lies
        // between the first and last visible positions.
        while (row < list.getFirstVisiblePosition() || row > list.getLastVisiblePosition()) {
            list.scrollListBy(row < list.getFirstVisiblePosition() ? -list.getChildAt(0).getHeight() : list.getChildAt(0).getHeight());
        }
        // Selecting the row keeps it in view for the reads that follow.
        list.setSelection(row);
    }

    private static ImageView headerImage(ExpandableListView list, int flat) {
        // The flat row is turned into a child index by subtracting the first visible position.
        return list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.sideBarImage);
    }

    @Test
    public void webViewsFillTheirLinksAndGoBackInside() {
        MainActivity main = homeWithoutPopups("0501234567");
        View fab = main.findViewById(R.id.fab);
        menu(main, "Stores near me");
        // no location under the host: the code's fallback leaves both empty
        assertTrue(webUrl(main), webUrl(main).endsWith("/web/stores?lat=&lon="));
        menu(main, "Chat with us");
        // The chat link carries a code of CHAT- followed by six digits.
        assertTrue(webUrl(main), webUrl(main).matches(".*/web/chat\\?code=CHAT-\\d{6}"));
        // The contact button is hidden over the chat and shows again over the account page.
        assertEquals(View.GONE, fab.getVisibility());
        menu(main, "Account details");
        String account = webUrl(main);
        assertTrue(account, account.matches(".*/web/account\\?token=\\w+"));
        assertEquals(View.VISIBLE, fab.getVisibility());

        // the page links on; back goes back inside the web view, then leaves it
        WebView web = ((WebViewFragment) main.getVisibleFragment()).getmWebView();
        // Two history entries stand for a visit to the account page and then a link followed
        // inside it.
        shadowOf(web).pushEntryToHistory(account);
        shadowOf(web).pushEntryToHistory(account.replace("/web/account", "/web/account/lines"));
        main.onBackPressed();
        AppRun.settle(200);
        // The first back goes to the previous page inside the web view and keeps the fragment on
        // top.
        assertEquals(account, web.getUrl());
        assertTrue(main.getVisibleFragment() instanceof WebViewFragment);
        // With no earlier page left, back leaves the web view for the home.
        main.onBackPressed();
        assertTrue(shows(main, MainFragment.class));
    }

    @Test
    public void contactUsOpensFromTheButtonAndTheMenu() {
        MainActivity main = homeWithoutPopups("0501234567");
        main.findViewById(R.id.fab).performClick();
        AppRun.settle(200);
        assertTrue(AppRun.dialog() instanceof ContactUsPopUpDialog);
        // The texts come from the dialog, since visibleTexts prefers a dialog that is showing over
        // the activity.
        assertEquals(Arrays.asList("How can we help?", "Chat with us", "Call *5500", "Write to us", "Visit a store"),
                AppRun.visibleTexts(main));
        contactRow("Call *5500").performClick();
        assertEquals("tel:*5500", shadowOf(main).getNextStartedActivity().getDataString());
        // The call row starts a tel: intent and closes the dialog.
        assertNull(AppRun.dialog());

        menu(main, "Contact us");
        assertTrue(AppRun.dialog() instanceof ContactUsPopUpDialog);
        contactRow("Chat with us").performClick();
        assertTrue(webUrl(main), webUrl(main).matches(".*/web/chat\\?code=CHAT-\\d{6}"));
    }

    private static View contactRow(String text) {
        // Searches only the rows that are laid out, which is enough for a list this short.
        RecyclerView list = AppRun.dialog().findViewById(R.id.contactUsRcv);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (text.equals(name.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no entry " + text);
    }

    @Test
    public void whatsNewShowsOnceAndMarketingConsentUpdatesTheServer() {
        MainActivity main = home("0501234567");
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof WhatsNewPopUpDialog));
        assertTrue(AppRun.visibleTexts(main).contains("What's new in this version"));
        AppRun.dialog().findViewById(R.id.closeImage).performClick();
        AppRun.settle(300);
        // Marketing follows right after what's new is closed, for this user too.
        Dialog marketing = AppRun.dialog();
        assertTrue(String.valueOf(marketing), marketing instanceof MarketingPopUpDialog);
        ((EditText) marketing.findViewById(R.id.edMarketingEmail)).setText("dana@mail.example");
        marketing.findViewById(R.id.updateBtn).performClick();
        // Waits until the server has recorded the opt-in before its stored email is checked.
        assertTrue(AppRun.until(() -> "Y".equals(run.server.marketing("0501234567").get("MarketingInd"))));
        assertEquals("dana@mail.example", run.server.marketing("0501234567").get("email"));
        assertTrue(AppRun.until(() -> AppRun.visibleTexts(main).contains("Thank you! Your choice was saved.")));
        AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();

        // A second start for the same phone: no popup may show, and the server must have seen a
        // single what's new request in total.
        main.finish();
        home("0501234567");
        AppRun.settle(1000);
        assertNull(AppRun.dialog());
        assertEquals(1, run.server.requests().stream().filter(r -> r.endsWith("/api/whatsnew")).count());
    }

    @Test
    public void marketingAsksForAnEmailOnlyWhenNoneIsKnownAndChecksIt() {
        MainActivity main = home("0521234567");
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof WhatsNewPopUpDialog));
        AppRun.dialog().findViewById(R.id.closeImage).performClick();
        Dialog marketing = AppRun.dialog();
        ((EditText) marketing.findViewById(R.id.edMarketingEmail)).setText("not an address");
        marketing.findViewById(R.id.updateBtn).performClick();
        assertEquals(View.VISIBLE, marketing.findViewById(R.id.emailErrorTv).getVisibility());
        AppRun.settle(300);
        assertFalse(run.server.requests().toString().contains("UpdateUserMarketing"));
        marketing.findViewById(R.id.closeLinkTv).performClick();
        main.finish();

        // after an upgrade, for a user whose email is known: no field, the tap opts in to offers
        new PSettings(main).setVersionCode("0.9");
        home("0507890123");
        assertTrue(AppRun.until(() -> AppRun.dialog() instanceof WhatsNewPopUpDialog));
        AppRun.dialog().findViewById(R.id.closeImage).performClick();
        marketing = AppRun.dialog();
        // For this user the email is already known, so the field is hidden and the tap sends the
        // known address.
        assertEquals(View.GONE, marketing.findViewById(R.id.edMarketingEmail).getVisibility());
        marketing.findViewById(R.id.updateBtn).performClick();
        assertTrue(AppRun.until(() -> "Y".equals(run.server.marketing("0507890123").get("MarketingInd"))));
        assertEquals("avi@mail.example", run.server.marketing("0507890123").get("email"));
    }

    @Test
    public void homeRequestFailuresShowTheErrorInsteadOfLoadingForever() {
        // not a first run: no what's new popup over the error
        new PSettings(AppRun.context()).setVersionCode(Utils.getAppVersion(AppRun.context()));
        // The packages request fails with HTTP 500, so home data cannot load.
        run.server.failWith("/MyAppServer/api/packages/current", 500);
        MainActivity main = run.signIn("0501234567");
        assertTrue(AppRun.until(() -> AppRun.visibleTexts(main).contains("Something went wrong. Please try again later.")));
        // The loading overlay must be hidden once the error shows.
        assertEquals(View.GONE, main.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
        AppRun.dialog().findViewById(R.id.dialogConfirmBtn).performClick();
        main.finish();

        // Null clears the packages failure; menus then fail with status 0, which the call details
        // test uses for no connection.
        run.server.failWith("/MyAppServer/api/packages/current", null);
        run.server.failWith("/MyAppServer/api/menus", 0);
        MainActivity again = run.signIn("0501234567");
        assertTrue(AppRun.until(() -> AppRun.visibleTexts(again).contains("Something went wrong. Please try again later.")));
        assertEquals(View.GONE, again.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
    }

    @Test
    public void logOffClearsTheTokenAndOpensUserAndPassword() {
        MainActivity main = homeWithoutPopups("0501234567");
        menu(main, "Log off");
        // Cancel closes the dialog and keeps the stored token.
        AppRun.dialog().findViewById(R.id.dialogCancelBtn).performClick();
        assertNull(AppRun.dialog());
        assertFalse(TextUtils.isEmpty(new PSettings(main).getLoginUserToken()));
        menu(main, "Log off");
        assertEquals(Arrays.asList("Log off?", "Next time you will sign in with your user and password.", "Log off", "Cancel"),
                AppRun.visibleTexts(main));
        // Confirming clears the token before the login activity starts.
        AppRun.dialog().findViewById(R.id.generalDialogConfirmBtn).performClick();
        assertTrue(TextUtils.isEmpty(new PSettings(main).getLoginUserToken()));
        // The login activity that main started; main itself is finishing.
        Activity login = AppRun.next(main);
        assertTrue(main.isFinishing());
        // Without a token, the login activity opens the user and password screen.
        assertTrue(AppRun.until(() -> ((LoginActivity) login).getSupportFragmentManager()
                .findFragmentById(R.id.containerView) instanceof EnterUserPassFragment));
    }
}
