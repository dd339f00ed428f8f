/*
 * Robolectric tests that sign in to the home screen and then drive search, settings, terms, about,
 * content and apps, and the shop lobby through real clicks and editor actions. Each test opens an
 * AppRun in try-with-resources and reaches home through MainScreens.home. The tests then assert on
 * visible views, on intents the activity started and on the requests the test server recorded. The
 * private helpers submit a search query, read list rows and grid cells as text, and count recorded
 * requests by prefix.
 */
package wellelor;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wellelor.service.retrofit.client.RFClient;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.AboutFragment;
import wellelor.ui.fragments.ContentAndAppFragment;
import wellelor.ui.fragments.LobisFragment;
import wellelor.ui.fragments.MainFragment;
import wellelor.ui.fragments.SearchFragment;
import wellelor.ui.fragments.SettingsFragment;
import wellelor.ui.fragments.TosFragment;
import wellelor.ui.fragments.WebViewFragment;
import wellelor.utils.PSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wellelor.MainScreens.text;

/** Jobs 22 to 25: search, settings with terms and about, content and apps, and the lobby. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * A search result's click target depends on its type: the first query's only result opens a
     * web view at a URL on the local server, and the second query's first result opens the
     * settings screen.
     */
    @Test
    public void searchListsResultsThatOpenByTheirType() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            SearchFragment search = search(main, "roaming abroad");
            RecyclerView results = search.getView().findViewById(R.id.searchRcv);
            // The adapter is set only when results arrive, so the test waits for it before
            // counting rows.
            assertTrue(AppRun.until(() -> results.getAdapter() != null));
            assertEquals(1, results.getAdapter().getItemCount());
            View first = MainScreens.row(results, 0);
            assertEquals("Roaming packages", text(first, R.id.titleTv));
            first.performClick();
            WebViewFragment web = MainScreens.shown(main, WebViewFragment.class);
            String url = shadowOf(web.getmWebView()).getLastLoadedUrl();
            assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/web/roaming\\?token=ST\\w+"));

            // The web view is visible at this point, so the helper taps the search icon again
            // before typing.
            search = search(main, "push settings");
            // An adapter from the earlier query may already be set, so the wait checks the first
            // row's title as well.
            assertTrue(AppRun.until(() -> results.getAdapter() != null && "Settings".equals(text(MainScreens.row(results, 0), R.id.titleTv))));
            MainScreens.row(results, 0).performClick();
            MainScreens.shown(main, SettingsFragment.class);
        }
    }

    /**
     * Three cases are covered: an empty query sends no request, a query with no match shows the
     * no-result layout, and an unreachable server shows the error dialog with the loading overlay
     * hidden.
     */
    @Test
    public void emptyQueryIsNotSentAndNoResultsOrNoAnswerAreShown() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            SearchFragment search = search(main, "");
            // The app is given time to send any request before the log is checked, so that a
            // missing POST really means it was never sent.
            AppRun.settle(300);
            assertFalse(run.server.requests().contains("POST /MyAppServer/api/search"));

            search(main, "nothing like this");
            View noResult = search.getView().findViewById(R.id.noResultLayout);
            assertTrue(AppRun.until(() -> noResult.getVisibility() == View.VISIBLE));
            assertTrue(AppRun.visibleTexts(main).contains("No results"));

            // The server URL property now points at port 1 on the loopback address, so the next
            // search cannot reach the test server.
            System.setProperty(RFClient.SERVER_URL_PROPERTY, "http://127.0.0.1:1/");
            search(main, "bill");
            assertTrue(AppRun.until(() -> AppRun.dialog() != null));
            assertTrue(AppRun.visibleTexts(main).contains("Something went wrong. Please try again later."));
            // The loading overlay must be hidden again after the failure, or it would block the
            // screen behind the dialog.
            assertEquals(View.GONE, main.findViewById(R.id.loginLoadingFrameLayout).getVisibility());
        }
    }

    /**
     * SlowNetwork holds the search requests back while the user leaves the search screen. A 500
     * answer that arrives after the back press, and a second search still pending when the block
     * ends, must not pull the user away from home or show a dialog.
     */
    @Test
    public void aSearchFailingAfterTheUserWentBackIsDropped() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            try (SlowNetwork network = new SlowNetwork(run)) {
                search(main, "bill");
                main.onBackPressed();
                AppRun.settle(300);
                // The held search request is answered with HTTP 500 only after the back press has
                // taken effect.
                network.answer("api/search", 500, "");
                AppRun.settle(300);
                search(main, "bill");
                main.onBackPressed();
                AppRun.settle(300);
            }
            AppRun.settle(500);
            assertTrue(main.getVisibleFragment() instanceof MainFragment);
            assertEquals(null, AppRun.dialog());
        }
    }

    /**
     * Turning off the push switch is stored in PSettings, and the screen shows the switch off
     * again after a visit to home. The terms screen toggles between its two texts, and the about
     * email starts a mailto intent.
     */
    @Test
    public void pushSwitchIsStoredAndShownAgainAndTermsAndAboutShowTheirTexts() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            MainScreens.menu(main, "Settings");
            SwitchCompat push = MainScreens.shown(main, SettingsFragment.class).getView().findViewById(R.id.notificationSwitch);
            assertTrue(push.isChecked());
            push.performClick();
            // A new PSettings reads from storage, so this check proves the choice was persisted
            // and not just that the widget changed.
            assertFalse(new PSettings(AppRun.context()).ismPushSwitchEnable());
            // Leaving through the header logo and returning through the menu makes the next check
            // run on a settings screen opened anew.
            main.findViewById(R.id.headerLogo).performClick();
            MainScreens.shown(main, MainFragment.class);
            MainScreens.menu(main, "Settings");
            SettingsFragment settings = MainScreens.shown(main, SettingsFragment.class);
            assertFalse(((SwitchCompat) settings.getView().findViewById(R.id.notificationSwitch)).isChecked());
            assertEquals("Show notifications", text(settings.getView(), R.id.notificationTv));

            MainScreens.menu(main, "Terms and privacy");
            View terms = MainScreens.shown(main, TosFragment.class).getView();
            assertTrue(text(terms, R.id.tosTv).startsWith("Privacy policy:"));
            // Tapping the layout swaps the privacy text for the terms text.
            terms.findViewById(R.id.tosLayout).performClick();
            assertTrue(text(terms, R.id.tosTv).startsWith("Terms of service:"));

            MainScreens.menu(main, "About");
            View about = MainScreens.shown(main, AboutFragment.class).getView();
            assertEquals(Arrays.asList("Version", "1.0", "Build", "1", "support@mail.example", "Made by the Wellelor team"),
                    Arrays.asList(text(about, R.id.versionName), text(about, R.id.versionCode), text(about, R.id.buildName),
                            text(about, R.id.buildCode), text(about, R.id.emailTv), text(about, R.id.poweredBy)));
            about.findViewById(R.id.emailTv).performClick();
            // The email tap must start an activity whose data is the address with a mailto scheme.
            assertEquals("mailto:support@mail.example", shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    /**
     * The first tab lists joined services with "Open" links, and a tap opens the service's URL
     * with ACTION_VIEW. The not-installed tab refills the same list with services that have "Join"
     * links.
     */
    @Test
    public void contentAndAppsOpenTheAppOfAJoinedServiceAndTheJoinLinkOfAnother() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            MainScreens.menu(main, "Content and apps");
            View screen = MainScreens.shown(main, ContentAndAppFragment.class).getView();
            RecyclerView apps = screen.findViewById(R.id.rcv);
            assertTrue(AppRun.until(() -> apps.getAdapter() != null));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tabsLayout).getVisibility());
            // The rows helper joins title and link text with a space, so "Cloud backup Open" means
            // the title Cloud backup with the link text Open.
            assertEquals(Arrays.asList("Cloud backup Open", "Music Open"), rows(apps));
            MainScreens.row(apps, 0).findViewById(R.id.applicationLinkTv).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://cloud.example/open", open.getDataString());

            // Switching tabs replaces the rows in the same RecyclerView; no new list view is
            // looked up.
            screen.findViewById(R.id.appNotInstallLayout).performClick();
            assertEquals(Arrays.asList("Mobile TV Join", "Safe browsing Join"), rows(apps));
            MainScreens.row(apps, 1).findViewById(R.id.applicationLinkTv).performClick();
            assertEquals("https://safe.example/join", shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Cell 4 starts an external activity with its URL. Cell 2 replaces the grid with three
     * sub-items, and the first of those opens a web view on its path.
     */
    @Test
    public void lobbyGridItemsOpenByTheirType() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            MainScreens.menu(main, "Shop");
            GridView grid = MainScreens.shown(main, LobisFragment.class).getView().findViewById(R.id.lobbyGridView);
            assertTrue(AppRun.until(() -> grid.getAdapter() != null));
            assertEquals(Arrays.asList("Phones", "Accessories", "Deals", "Content and apps", "Mobile TV", "Pay my bill"), cells(grid));

            // Positions are adapter positions, and cell lays out the grid before each lookup.
            cell(grid, 4).performClick();
            assertEquals("https://tv.example/wellelor", shadowOf(main).getNextStartedActivity().getDataString());
            cell(grid, 2).performClick();
            // The grid refills asynchronously, so the test waits until its names become the three
            // sub-items.
            assertTrue(AppRun.until(() -> cells(grid).equals(Arrays.asList("Family lines", "Trade in your phone", "Back home"))));
            cell(grid, 0).performClick();
            WebViewFragment web = MainScreens.shown(main, WebViewFragment.class);
            assertTrue(shadowOf(web.getmWebView()).getLastLoadedUrl().endsWith("/web/deals/family"));
        }
    }

    /**
     * Both a 500 answer and a status of 0 must hide the loading overlay. Each visit to the shop
     * asks for the cells once, and recreating the activity asks again.
     */
    @Test
    public void lobbyHidesItsLoadingWhenItsCellsFailAndAsksForThemAgainWhenRecreated() {
        try (AppRun run = new AppRun()) {
            MainActivity main = MainScreens.home(run, "0501234567");
            View loading = main.findViewById(R.id.loginLoadingFrameLayout);
            run.server.failWith("/MyAppServer/api/banners/lobis", 500);
            MainScreens.menu(main, "Shop");
            MainScreens.shown(main, LobisFragment.class);
            assertTrue(AppRun.until(() -> loading.getVisibility() == View.GONE));
            // A status of 0 is the no-connection case, as in MyBillTest, while 500 is an HTTP
            // error.
            run.server.failWith("/MyAppServer/api/banners/lobis", 0);
            MainScreens.menu(main, "Shop");
            assertTrue(AppRun.until(() -> loading.getVisibility() == View.GONE));
            // Two failed visits each sent one GET, so the count is 2.
            assertEquals(2, count(run, "GET /MyAppServer/api/banners/lobis"));

            // A null status restores normal lobby answers while messages now fail. After recreate
            // the cells must still be requested, which brings the count to 3.
            run.server.failWith("/MyAppServer/api/banners/lobis", null);
            run.server.failWith("/MyAppServer/api/messages", 500);
            main.recreate();
            assertTrue(AppRun.until(() -> count(run, "GET /MyAppServer/api/banners/lobis") == 3));
        }
    }

    /**
     * The helper counts the recorded requests that start with the given method and path, so a
     * request with a query string appended also counts.
     */
    private static long count(AppRun run, String request) {
        return run.server.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    private static SearchFragment search(MainActivity main, String query) {
        // The search icon is tapped only when search is not already visible, so repeated queries
        // reuse the shown fragment.
        if (!(main.getVisibleFragment() instanceof SearchFragment)) {
            main.findViewById(R.id.searchImage).performClick();
        }
        SearchFragment search = MainScreens.shown(main, SearchFragment.class);
        EditText field = search.getView().findViewById(R.id.searchEt);
        field.setText(query);
        // The IME_ACTION_SEARCH editor action submits the query as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static List<String> rows(RecyclerView apps) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++) {
            View row = MainScreens.row(apps, i);
            rows.add(text(row, R.id.applicationTitleTv) + " " + text(row, R.id.applicationLinkTv));
        }
        return rows;
    }

    /**
     * A GridView creates children only for laid-out visible cells, so the grid is measured and
     * laid out at a fixed 1080 by 1920 before each lookup. The child index is the position minus
     * the first visible position: with first visible 3, position 4 is child 1.
     */
    private static View cell(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /**
     * The helper reads the name of every adapter item through cell, which assumes all of them fit
     * in the 1080 by 1920 layout.
     */
    private static List<String> cells(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(text(cell(grid, i), R.id.nameTv));
        }
        return names;
    }
}
