package wellelor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import wellelor.global.MyPelephoneSingelton;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.fragments.MainFragment;
import wellelor.ui.fragments.SwitchUserIdentificationFragment;

import static org.junit.Assert.assertTrue;

/** The main side as a user reaches it: the home after sign-in, its side menu and its screens. */
final class MainScreens {

    private MainScreens() {
    }

    /** Signs in, waits for the home and closes the popups shown on it (what's new, marketing). */
    static MainActivity home(AppRun run, String phone) {
        MyPelephoneSingelton.getInstance().setLoginSub(false);
        MainActivity main = run.signIn(phone);
        shown(main, MainFragment.class);
        AppRun.until(() -> AppRun.dialog() != null);
        for (Dialog dialog; (dialog = AppRun.dialog()) != null; AppRun.settle(100)) {
            dialog.findViewById(R.id.closeImage).performClick();
        }
        return main;
    }

    /** Waits until the screen on top is of the given type and returns it. */
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        assertTrue("no " + type.getSimpleName() + " on top, but " + main.getVisibleFragment(),
                AppRun.until(() -> type.isInstance(main.getVisibleFragment()) && main.getVisibleFragment().getView() != null));
        return type.cast(main.getVisibleFragment());
    }

    /** Taps the side menu entry (group or child) with this title. */
    static void menu(MainActivity main, String title) {
        main.findViewById(R.id.menuImage).performClick();
        ExpandableListView list = main.findViewById(R.id.expandListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            MainActivity.GroupItem group = (MainActivity.GroupItem) adapter.getGroup(g);
            if (title.equals(group.title)) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
                return;
            }
            for (int c = 0; c < group.items.size(); c++) {
                if (title.equals(group.items.get(c).title)) {
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    return;
                }
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The row view at this position of a list, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    /** Types the ID number and the card digits on the identification screen and taps continue. */
    static void identify(SwitchUserIdentificationFragment screen, String id, String card) {
        ((EditText) screen.getView().findViewById(R.id.userIdEt)).setText(id);
        ((EditText) screen.getView().findViewById(R.id.creditCardEt)).setText(card);
        screen.getView().findViewById(R.id.continueBtn).performClick();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
