/*
 * Login-flow screen that shows terms text handed in by the host and lets the user confirm it. The
 * text is read once when the view is built, so setmTos must be called before the view is created.
 * Confirming shows the host's loader and hands control to the host's onConfirmTos; the host must
 * be LoginActivity. While resumed, the window leaves fullscreen and gets a solid status bar, and
 * onDestroy sets the translucent status and no-limits window flags again.
 */
package wellelor.ui.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.activities.LoginActivity;

public class UpdateTosFragment extends BaseLoginFragment {
    private static final Pattern sPattern = Pattern.compile("05\\d{8}");
    public static final String TAG = "UpdateTosFragment";

    public static final String NAME = "UpdateTosFragment";
    public static final String PHONE = "PHONE";
    public static final String ACTION_ENTER_PHONE = "ACTION_ENTER_PHONE";
    public static final String UPDATE_TOS_FRAGMENT_TAG = "UPDATE_TOS_FRAGMENT_TAG";
    private EditText medEnterPhone;
    private TextView mTvErrorLabel;
    private Button mSendButton;
    private String mTos;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.tos_layout_new, container, false);

        initUi(fragmentView);
        return fragmentView;
    }

    /**
     * Later calls do not update a view that has already been built.
     */
    public void setmTos(String mTos) {
        this.mTos = mTos;

    }

    private void initUi(View fragmentView)
    {

        TextView tosTitleTv = fragmentView.findViewById(R.id.tosTitleTv);
        tosTitleTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.tos_tab_popup_id)));
        TextView titleTv = fragmentView.findViewById(R.id.titleTv);
        titleTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.navigation_title_popup_id)));
        TextView subTitleTv = fragmentView.findViewById(R.id.subTitleTv);
        subTitleTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.tos_sub_title_popup_id)));
        TextView tvTos = fragmentView.findViewById(R.id.tvTos);
        // A null value shows as empty text.
        tvTos.setText(mTos);
        Button cofirmBtn = fragmentView.findViewById(R.id.confirmBtn);
        // Keeps no local state; the host drives what happens after confirmation.
        cofirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((LoginActivity)getActivity()).showLoading();
                ((LoginActivity)getActivity()).onConfirmTos();
            }
        });

    }

    @Override
    public void onResume() {

        // Leaves fullscreen and layout-without-limits so the content sits below a normal status
        // bar.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //change the color of the status bar
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the whole set of system UI flags instead of adding
            // one.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getActivity().getWindow().setStatusBarColor(Color.BLACK);
        }
        // The window is changed before the base onResume runs.
        super.onResume();
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(this.getActivity(),getResources().getString(R.string.update_tos_screen), this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        //insert the initial state
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Puts back the no-limits flag that onResume cleared.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onDestroy();


    }
}
