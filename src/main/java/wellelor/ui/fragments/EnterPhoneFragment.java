/*
 * Shows the first login step, a single phone field, and fills its labels, hint and button text
 * from popup-text lookups. Input is checked against a pattern of "05" followed by eight digits.
 * The Enter key on the field and the send button run the same check: failure shows an inline error
 * label, and success hides it and calls onPhoneEntered, which broadcasts ACTION_ENTER_PHONE with
 * the number. onCreateView must call getSettings before initUi, because initUi reads mPSettings
 * directly. The host activity must be a LoginActivity, since several calls cast getActivity to it.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.DebouncedOnClickListener;
import wellelor.ui.activities.LoginActivity;
import wellelor.utils.PSettings;

public class EnterPhoneFragment extends BaseLoginFragment {
    public static final String ENTER_PHONE_FRAGMENT_TAG = "ENTER_PHONE_FRAGMENT";
    public static final String NAME = "EnterPhoneFragment";
    public static final String TAG = "EnterPhoneFragment";

    public static final String ACTION_ENTER_PHONE = "ACTION_ENTER_PHONE";
    public static final String PHONE = "PHONE";

    /**
     * matches() needs the whole text to fit, so valid input is exactly ten characters:
     * "0521234567" passes, while "052123456" (nine digits), "052-1234567" or "+972521234567" fail.
     */
    private static final Pattern sPattern = Pattern.compile("05\\d{8}");
    private EditText medEnterPhone;
    private PSettings mPSettings=null;
    private Button mSendButton;
    private TextView mTvErrorLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_enter_phone_layout, container, false);
        // Creates mPSettings before initUi reads it without a null check; calling initUi first
        // would throw a NullPointerException at isWomenImageShow.
        getSettings();
        initUi(view);
        return view;
    }
    /**
     * Creates the settings on first call from the current activity; later calls return that same
     * instance.
     */
    public PSettings getSettings(){
        if(mPSettings==null){
            mPSettings = new PSettings(getActivity());
        }
        return mPSettings;
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the fragment view's window token to close the keyboard, so leaving the screen does
        // not leave it open over the next one.
        imm.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Making the field focusable in touch mode first lets requestFocus succeed, so the
        // keyboard opened next types into this field.
        medEnterPhone.setFocusableInTouchMode(true);
        medEnterPhone.requestFocus();
        ((LoginActivity)getActivity()).showSoftKeyboard();
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(),getResources().getString(R.string.screen_view_enter_phone),this.getClass().getName());

    }

    private void initUi(final View view) {
        ImageView mImageView = view.findViewById(R.id.SplashImage);
        if(!mPSettings.isWomenImageShow()) {
            mImageView.setImageResource(R.drawable.otp_image);
        }else{
            mImageView.setImageResource(R.drawable.otp_image_women);
        }
        final TextView tvBusinessCustomer = view.findViewById(R.id.tvBusinessCustomer);
        tvBusinessCustomer.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_business_customer_label_popup_id)));
        tvBusinessCustomer.setPaintFlags(tvBusinessCustomer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvBusinessCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) getActivity()).showBusinessCustomer();
            }
        });
        TextView tvFirstEnterPhoneLabel = view.findViewById(R.id.tvFirstEnterPhoneLabel);
        tvFirstEnterPhoneLabel.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().
                        getString(R.string.enter_phone_first_label_popup_id)));
        medEnterPhone = view.findViewById(R.id.etEnterPhone);
        medEnterPhone.setHint(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_phone_hint_popup_id)));
        mSendButton = view.findViewById(R.id.sendBtn);

        mSendButton.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().getString(R.string.enter_phone_button_popup_id)));

        mTvErrorLabel = view.findViewById(R.id.tvErrorLabel);

        medEnterPhone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The analytics event is logged for every key event the listener gets, key-up and
                // non-Enter keys included, before the Enter check below.
                Bundle bundle = new Bundle();
                bundle.putString("name",getResources().getString(R.string.login_enter_phone));
                MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.login_screen), bundle);
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // On Enter, the number is checked with the same pattern as the button, so both
                    // paths share the same input rule.
                    if(!isValid(medEnterPhone.getText())){
                        mTvErrorLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.phone_number_error_label_popup)));
                        mTvErrorLabel.setVisibility(View.VISIBLE);
                    }else{
                        ((LoginActivity)getActivity()).hideSoftKeyboard();
                        mTvErrorLabel.setVisibility(View.GONE);
                        onPhoneEntered();

                    }
                    // Consuming the Enter key-down stops the EditText from handling it too; every
                    // other key returns false and is typed normally.
                    return true;
                }
                return false;
            }
        });

        // Unlike the Enter path, this branch does not ask LoginActivity to hide the keyboard, so
        // hideKeyboard inside onPhoneEntered is the only close here.
        mSendButton.setOnClickListener(new DebouncedOnClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                if(!isValid(medEnterPhone.getText())){
                    mTvErrorLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.phone_number_error_label_popup)));
                    mTvErrorLabel.setVisibility(View.VISIBLE);
                }else{
                    mTvErrorLabel.setVisibility(View.GONE);
                    onPhoneEntered();

                }
            }
        });


    }

    private boolean isValid(CharSequence phone) {
        return sPattern.matcher(phone).matches();
    }

    public void onPhoneEntered() {
        hideKeyboard(medEnterPhone);
        Intent intent = new Intent(ACTION_ENTER_PHONE);
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, medEnterPhone.getText().toString());
        intent.putExtras(bundle);
        // setPackage limits the broadcast to receivers in this app's own package, and the number
        // travels as the PHONE extra.
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }
}
