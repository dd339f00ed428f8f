/*
 * Shows the no-connection screen. The label texts come from the popup text store, the logo is
 * pushed down in proportion to the screen height, and an underlined link opens the system wireless
 * settings. Under LoginActivity the link is lifted above that activity's bottom navigation, and on
 * detach the window goes back to a borderless full-screen mode. On resume it sets a light status
 * bar where the platform allows one, and under MainActivity it shows the search icon.
 */
package wellelor.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellelor.R;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.ui.activities.LoginActivity;
import wellelor.ui.activities.MainActivity;

public class ConnectionErrorFragment extends Fragment {

    public static final String CONNECTION_ERROR_FRAGMENT_TAG="CONNECTION_ERROR_FRAGMENT_TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.connection_error_layout,container,false);
        final RelativeLayout root=v.findViewById(R.id.root);
        final ImageView logoImage=v.findViewById(R.id.logoImage);

        // Heights are zero before layout, so the margin is set in the first global layout pass and
        // the listener then removes itself to run only once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The top margin is 7% of the root height, truncated: a root 1920 px tall
                        // gives (int) 134.4 = 134 px.
                        int logoMarginTop= (int) (root.getHeight()*0.07);
                        ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) logoImage.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin,logoMarginTop,layoutParams.rightMargin,layoutParams.bottomMargin);
                        logoImage.setLayoutParams(layoutParams);

                        root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        TextView firstLabelTv=v.findViewById(R.id.connectionErrorFirstLabelTv);
        String firstLabelText= PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.no_connection_first_label_popup_id));
        // Each label keeps the text from the layout when the store returns null or an empty
        // string.
        if (firstLabelText!=null){
            if (!firstLabelText.isEmpty()) {
                firstLabelTv.setText(firstLabelText);
            }
        }
        TextView secondLabelTv=v.findViewById(R.id.connectionErrorSecondLabelTv);
        String secondLabelText= PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.no_connection_second_label_popup_id));
        if (secondLabelText!=null){
            if (!secondLabelText.isEmpty()) {
                secondLabelTv.setText(secondLabelText);
            }
        }
        TextView settingTv=v.findViewById(R.id.settingTv);
        // OR-ing keeps the existing paint flags and only adds the underline.
        settingTv.setPaintFlags(settingTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        String settingText= PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.no_connection_change_setting_label_popup_id));
        if (settingText!=null){
            if (!settingText.isEmpty()) {
                settingTv.setText(settingText);
            }
        }

        settingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // Started through the host activity, so the result is delivered to the activity
                // rather than to this fragment's onActivityResult.
                getActivity().startActivityForResult(myIntent,9003);
            }
        });
        if (getActivity() instanceof LoginActivity) {
            int bottomNavHeight= ((LoginActivity)getActivity()).getBottomNavigationHeight();
            // A height of 0 leaves the margin as laid out. Otherwise the height is added to the
            // existing bottom margin, e.g. 24 + 56 = 80 px.
            if (bottomNavHeight!=0) {
                ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams) settingTv.getLayoutParams();
                layoutParams.bottomMargin+=bottomNavHeight;
                settingTv.setLayoutParams(layoutParams);
            }
        }

        return v;
    }

    @Override
    public void onResume() {

        // The light-status-bar flag exists from API 23 and gives dark icons on the white bar;
        // below that the icons stay light, so a black bar keeps them readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getActivity().getWindow().setStatusBarColor(Color.BLACK);
        }
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        // setSystemUiVisibility replaces all flags, so the light-status flag set in onResume is
        // dropped here in favour of the full-screen flags.
        if (getActivity() instanceof LoginActivity){
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().setStatusBarColor(Color.WHITE);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN);

            } else {
                getActivity().getWindow().setStatusBarColor(Color.BLACK);
            }

        }
        super.onDetach();
    }
}
