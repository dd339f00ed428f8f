/*
 * Collects a business customer's user name and password and passes both to LoginActivity to get a
 * short token. The send button checks only that both fields are non-empty, and otherwise reports a
 * login failure with a business-customer error popup id. Every visible text and hint is looked up
 * by popup id, and a settings flag chooses the illustration. Pressing back on either field's
 * keyboard resets the root view's vertical position.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.EditTextBackEvent;
import wellelor.ui.EditTextImeBackListener;
import wellelor.ui.activities.LoginActivity;
import wellelor.utils.PSettings;

public class BusinessCustomerFragment extends BaseLoginFragment
        implements EditTextImeBackListener {

    public static final String TAG = "BusinessCustomerFragment";

    public static final String BUSINESS_CUSTOMER_FRAGMENT_TAG = "BUSINESS_CUSTOMER_FRAGMENT";

    public static final String ACTION_ENTER_PHONE = "ACTION_ENTER_PHONE";

    /**
     * Created on first use by getSettings. initUi reads the field directly, so getSettings must
     * run before it, as onCreateView does.
     */
    private PSettings mPSettings = null;

    private View mView;
    private EditTextBackEvent medUserPassEnterPhone;
    private EditTextBackEvent medUserPassEnterPass;

    public static final String NAME = "BusinessCustomerFragment";
    public static final String ACTION_ENTER_USER_PASS = "ACTION_ENTER_USER_PASS";
    public static final String PASSWORD = "PASSWORD";
    public static final String PHONE = "PHONE";

    /**
     * Matches a whole string of ten digits that starts with 05: 0501234567 matches, while the
     * nine-digit 050123456 does not.
     */
    private static final Pattern sPattern = Pattern.compile("05\\d{8}");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_customer_layout, container, false);
        mView = view;
        getSettings();
        initUi(view);
        return view;
    }

    public PSettings getSettings() {
        if (this.mPSettings == null) {
            this.mPSettings = new PSettings(getActivity());
        }
        return this.mPSettings;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), getResources().getString(R.string.screen_view_business_customer), getClass().getName());
    }

    private void initUi(View view) {
        //Fetching the image for woman or man
        ImageView iconSplash = view.findViewById(R.id.SplashImage);
        // When the flag is false, the default image is shown.
        if (!mPSettings.isWomenImageShow()) {
            iconSplash.setImageResource(R.drawable.otp_image);
        } else {
            iconSplash.setImageResource(R.drawable.otp_image_women);
        }

        TextView tvHeading = view.findViewById(R.id.businessCustomerHeader);
        tvHeading.setText(PCLBundleSingleton.getInstance(getActivity())
                .getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_business_customer_label_popup_id)));

        medUserPassEnterPhone = view.findViewById(R.id.etEnterPhoneUserPass);
        medUserPassEnterPhone.setHint(PCLBundleSingleton.getInstance(getActivity())
                .getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_business_customer_user_name_label_popup_id)));
        // Both fields report keyboard back presses to onImeBack on this fragment.
        medUserPassEnterPhone.setOnEditTextImeBackListener(this);

        medUserPassEnterPass = view.findViewById(R.id.etEnterPhonePass);
        medUserPassEnterPass.setOnEditTextImeBackListener(this);
        medUserPassEnterPass.setHint(PCLBundleSingleton.getInstance(getActivity())
                .getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_business_customer_pass_label_popup_id)));

        Button button = view.findViewById(R.id.userPassSendBtn);
        button.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_btn_label_popup_id)));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so whitespace counts as input, and the texts go to
                // the activity untrimmed.
                if (!medUserPassEnterPhone.getText().toString().isEmpty() && !medUserPassEnterPass.getText().toString().isEmpty()) {
                    ((LoginActivity) getActivity()).getUserShortTokenByUserPass(medUserPassEnterPhone.getText().toString(), medUserPassEnterPass.getText().toString());
                } else {
                    ((LoginActivity) getActivity()).loginFailed(getResources().getString(R.string.business_customer_error_popup_id));
                }
            }
        });
    }

    private boolean isValid(CharSequence target) {
        // matches() requires the whole input to fit the pattern, not just a part of it.
        return sPattern.matcher(target).matches();
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        // Puts the root view back at y 0 whenever the keyboard is closed with back from either
        // field, whatever offset it had.
        mView.setY(0);
    }

}
