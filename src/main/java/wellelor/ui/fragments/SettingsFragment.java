/*
 * Shows a settings screen with a single push-notification switch. The switch starts from the flag
 * in MainActivity's settings object. Each toggle logs an analytics event named after the switch's
 * label and the new state, then writes that state back to the same settings object. onResume sets
 * up the shared MainActivity header for this screen and records the screen view.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.wellelor.R;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.activities.MainActivity;

public class SettingsFragment extends BaseLoginFragment {

    public final static String SETTINGS_FRAGMENT_TAG = "SETTINGS_FRAGMENT_TAG";
    private SwitchCompat notificationSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.settings_layout,container,false);
        final TextView notificationTv = view.findViewById(R.id.notificationTv);
        // The label text is used both for display and as the start of the analytics event name, so
        // it is set before the listener can fire.
        notificationTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.show_notification_settings_popup_id)));
        ((MainActivity) getActivity()).hideSoftKeyboard(getActivity());
        notificationSwitch = view.findViewById(R.id.notificationSwitch);
        // The initial state is applied before the listener is attached, so this call neither logs
        // an event nor writes back to settings.
        notificationSwitch.setChecked(((MainActivity)getActivity()).getSettings().ismPushSwitchEnable());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The event name is the label text, a hyphen, then the active or not_active
                // resource text; a label "L" turned on gives "L-" followed by the active text.
                if (isChecked) {
                    Bundle params = new Bundle();
                    params.putString("name", notificationTv.getText().toString() + "-" + getResources().getString(R.string.active));
                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.settings_screen), params);
                }else {
                    Bundle params = new Bundle();
                    params.putString("name", notificationTv.getText().toString() + "-" + getResources().getString(R.string.not_active));
                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.settings_screen), params);
                }
                ((MainActivity)getActivity()).getSettings().setmPushSwitchEnable(isChecked);
                // The switch already holds isChecked here. CompoundButton.setChecked with an
                // unchanged value does nothing and does not call this listener again.
                notificationSwitch.setChecked(isChecked);
            }
        });
        return view;
    }

    /**
     * Unlike the search screen, this screen leaves the header separator and search icon visible.
     * The chat flag is set to "settings", and the header is set before super.onResume().
     */
    @Override
    public void onResume() {
        ((MainActivity)getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_settings_popup_id)));
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setIsChatNeed("settings");
        super.onResume();
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_settings_popup_id)),getClass ().getName());
    }
}
