/*
 * Shows a login screen with two paths. The first is a quick-entry phone field whose button
 * broadcasts ACTION_ENTER_PHONE. The second is a registered-user phone and password pair whose
 * button, or Enter on the password field, broadcasts ACTION_ENTER_USER_PASS with both values. Each
 * path checks only the phone, using the "05" plus eight digits pattern, and reports failure
 * through LoginActivity.loginFailed. The fragment is the focus listener for all three fields and
 * the IME-back listener for the two EditTextBackEvent fields; these callbacks move the root view
 * kept in mView up while a user-pass field has focus and back to 0 otherwise. The register and
 * forgot-password links open a GeneralPopUpDialog whose texts are looked up by popup id.
 */
package wellelor.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.EditTextBackEvent;
import wellelor.ui.EditTextImeBackListener;
import wellelor.ui.activities.LoginActivity;
import wellelor.ui.popup.GeneralPopUpDialog;
import wellelor.utils.PSettings;

public class EnterUserPassFragment extends BaseLoginFragment implements EditTextImeBackListener, View.OnFocusChangeListener {
    public static final String ENTER_USER_PASS_FRAGMENT_TAG = "ENTER_USER_PASS_FRAGMENT";
    public static final String NAME = "EnterUserPassFragment";
    public static final String TAG = "EnterUserPassFragment";

    /**
     * ACTION_ENTER_PHONE and PHONE have the same string values as in EnterPhoneFragment, so one
     * receiver can handle phone broadcasts from either fragment.
     */
    public static final String ACTION_ENTER_PHONE = "ACTION_ENTER_PHONE";
    public static final String ACTION_ENTER_USER_PASS = "ACTION_ENTER_USER_PASS";
    public static final String PHONE = "PHONE";
    public static final String PASSWORD = "PASSWORD";

    private EditTextBackEvent medUserPassEnterPass;
    private EditTextBackEvent medUserPassEnterPhone;

    private static final Pattern sPattern = Pattern.compile("05\\d{8}");
    private EditText medEnterPhone;
    private Button mSendButton;
    private TextView mTvErrorLabel;
    private PSettings mPSettings=null;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_user_pass_layout, container, false);
        // mView is stored before initUi registers the focus and IME-back listeners, because those
        // callbacks move mView and would fail if it were null.
        mView = view;
        // Must come before initUi, which reads mPSettings without the lazy null check in
        // getSettings.
        getSettings();
        initUi(view);
        return view;
    }
    public PSettings getSettings(){
        if(mPSettings==null){
            mPSettings = new PSettings(getActivity());
        }
        return mPSettings;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(),getResources().getString(R.string.screen_view_relogin),this.getClass().getName());

    }

    private void initUi(final View view) {
        ImageView mImageView = view.findViewById(R.id.SplashImage);
        if(!mPSettings.isWomenImageShow()) {
            mImageView.setImageResource(R.drawable.otp_image);
        }else{
            mImageView.setImageResource(R.drawable.otp_image_women);
        }
        TextView tvQuickEnterLabel = view.findViewById(R.id.tvQuickEnterLabel);
        tvQuickEnterLabel.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().
                        getString(R.string.enter_user_pass_quick_enter_label_popup_id)));
        medEnterPhone = view.findViewById(R.id.etEnterPhone);
        medEnterPhone.setHint(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_phone_hint_popup_id)));
        // Focus on the quick-entry field goes through the etEnterPhone case of onFocusChange,
        // which puts the root view back at Y 0.
        medEnterPhone.setOnFocusChangeListener(this);


        final TextView tvBusinessCustomer = view.findViewById(R.id.tvBusinessCustomer);
        tvBusinessCustomer.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_business_customer_label_popup_id)));
        tvBusinessCustomer.setPaintFlags(tvBusinessCustomer.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvBusinessCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) getActivity()).showBusinessCustomer();
            }
        });
        mSendButton = view.findViewById(R.id.otpSendBtn);

        mSendButton.setText(PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_btn_label_popup_id)));

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the quick-entry field is validated here; the user-pass fields play no part
                // in this button's check.
                if(!isValid(medEnterPhone.getText())){
                    ((LoginActivity)getActivity()).loginFailed(getResources().getString(R.string.phone_number_error_label_popup));

                }else{
                    onPhoneEntered();
                }
            }
        });


        medUserPassEnterPhone = view.findViewById(R.id.etEnterPhoneUserPass);
        medUserPassEnterPhone.setHint(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_phone_hint_popup_id)));
        // A back press while the keyboard is open calls onImeBack, which puts the root at Y 0 even
        // though the field may still have focus.
        medUserPassEnterPhone.setOnEditTextImeBackListener(this);


        medUserPassEnterPass = view.findViewById(R.id.etEnterPhonePass);
        medUserPassEnterPass.setHint(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_business_customer_pass_label_popup_id)));
        medUserPassEnterPass.setOnEditTextImeBackListener(this);


        TextView tvRegistersUsers = view.findViewById(R.id.etUserPassHeader);
        tvRegistersUsers.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_registers_users_enter_label_popup_id)));

        TextView tvRegister = view.findViewById(R.id.tvRegister);
        tvRegister.setPaintFlags(tvRegister.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRegister.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_register_label_popup_id)));
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title, message and both button texts are looked up on each click, and a new
                // dialog is built every time the link is tapped.
                String title = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_register_label_popup_id));
                String msg = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_register_dialog_msg_label_popup_id));
                String yes = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_dialog_continue_btn_label_popup_id));
                String no = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_dialog_cancel_btn_label_popup_id));

                new GeneralPopUpDialog(getActivity(), title, msg, yes, no).show();
            }
        });

        TextView tvForgotPass = view.findViewById(R.id.tvForgotPass);
        tvForgotPass.setPaintFlags(tvForgotPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvForgotPass.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_forgot_pass_label_popup_id)));
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built like the register dialog but with its own title and message ids; the
                // continue and cancel button ids are shared between the two dialogs.
                String title = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_forgot_pass_dialog_title_popup_id));
                String msg = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_forgot_pass_dialog_msg_label_popup_id));
                String yes = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_dialog_continue_btn_label_popup_id));
                String no = PCLBundleSingleton.getInstance(getActivity()).
                        getPopUpTextByPopUpId(getResources().
                                getString(R.string.enter_user_pass_dialog_cancel_btn_label_popup_id));
                new GeneralPopUpDialog(getActivity(),title, msg, yes, no).show();
            }
        });


        Button mUserPassSendButton = view.findViewById(R.id.userPassSendBtn);

        mUserPassSendButton.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().getString(R.string.enter_user_pass_btn_label_popup_id)));

        mUserPassSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the user-pass phone field, not the quick-entry one; the password content
                // is not validated before sending.
                if(!isValid(medUserPassEnterPhone.getText())){
                    ((LoginActivity)getActivity()).loginFailed(getResources().getString(R.string.phone_number_error_label_popup));

                }else{
                    onUserPassEntered();
                }
            }
        });

        medUserPassEnterPhone.setOnFocusChangeListener(this);
        medUserPassEnterPass.setOnFocusChangeListener(this);

        // Only the password field has an Enter listener, so Enter in the user-pass phone field
        // does not submit the form.
        medUserPassEnterPass.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if(!isValid(medUserPassEnterPhone.getText())){
                        ((LoginActivity)getActivity()).loginFailed(getResources().getString(R.string.phone_number_error_label_popup));

                    }else{
                        onUserPassEntered();
                    }
                    // Consuming the Enter key-down stops the password EditText from also acting on
                    // it; other keys return false and are typed normally.
                    return true;
                }
                return false;
            }
        });

        //add bottom margin according to bottomNavigationView size,
        //if bottomNavigationView is not visible mBottomNavViewHeight will be 0
        TextView tvAutomaticLogin = view.findViewById(R.id.tvAutomaticLogin);
        // A height of 0 skips the change, and the margin keeps its layout value.
        int mBottomNavViewHeight = ((LoginActivity)getActivity()).getBottomNavigationHeight();
        if(mBottomNavViewHeight!=0) {
            ViewGroup.MarginLayoutParams mMarginLayoutParams = (ViewGroup.MarginLayoutParams) tvAutomaticLogin.getLayoutParams();
            // Adds to the existing margin rather than replacing it: a 16 px bottom margin with a
            // 56 px bar becomes 72 px. Each onCreateView inflates fresh params, so the sum does
            // not build up across recreations.
            mMarginLayoutParams.bottomMargin += mBottomNavViewHeight;
            tvAutomaticLogin.setLayoutParams(mMarginLayoutParams);
        }
        tvAutomaticLogin.setText(PCLBundleSingleton.getInstance(getActivity()).
                getPopUpTextByPopUpId(getResources().
                        getString(R.string.enter_user_pass_automatic_login_label_popup_id)));
    }

    /**
     * Same full-match rule as EnterPhoneFragment: exactly ten characters, "05" followed by eight
     * digits.
     */
    private boolean isValid(CharSequence phone) {
        return sPattern.matcher(phone).matches();
    }

    public void onPhoneEntered() {
        hideKeyboard(medEnterPhone);
        Intent intent = new Intent(ACTION_ENTER_PHONE);
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, medEnterPhone.getText().toString());
        intent.putExtras(bundle);
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    public void onUserPassEntered() {
        // Closes the keyboard through the quick-entry field even on the user-pass path, then reads
        // both user-pass fields at send time.
        hideKeyboard(medEnterPhone);
        Intent intent = new Intent(ACTION_ENTER_USER_PASS);
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, medUserPassEnterPhone.getText().toString());
        bundle.putString(PASSWORD, medUserPassEnterPass.getText().toString());
        intent.putExtras(bundle);
        // Restricting the broadcast to this app's package keeps the PHONE and PASSWORD extras from
        // going to receivers in other apps.
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    /**
     * Sets or clears the given bits in the activity window's flags and applies the result with
     * setAttributes. For example, flags 0b0101 with bits 0b0100 and on false gives 0b0001; with on
     * true, flags stay 0b0101.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onImeBack(EditTextBackEvent ctrl, String text) {
        // Undoes any upward shift when the keyboard is closed with back, since focus does not
        // change and onFocusChange would not reset it.
        mView.setY(0);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Looked up on every focus change; it is used only by the two user-pass cases.
        ScrollView mScrollView = mView.findViewById(R.id.userPassScrollView);
        switch (view.getId()) {
            case R.id.etEnterPhone:
                // The reset is posted 100 ms later through a Handler on the calling thread's
                // looper, not applied at once, in the same way as the other two cases.
                final Handler handlerPhone = new Handler();
                handlerPhone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.setY(0);
                    }
                }, 100);

                break;
            case R.id.etEnterPhoneUserPass:
                // Scrolls the ScrollView to its bottom first, then posts the shift of the whole
                // root, so the lower fields move into the space above the keyboard.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division: with the field focused, a root 1500 px tall moves to
                        // Y -500, and one 1000 px tall moves to -333; losing focus moves it back
                        // to 0. Runnables with the same delay run in posting order,
                        // so quick focus switches apply their shifts in sequence.
                        mView.setY(hasFocus ? -(mView.getHeight()/3) : 0);
                    }
                }, 100);
                break;
            case R.id.etEnterPhonePass:
                // Same handling as the user-pass phone field, so moving focus between the two
                // user-pass fields keeps the root shifted: the losing field posts 0 and the
                // gaining field then posts the shift.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                final Handler handlerPass = new Handler();
                handlerPass.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.setY(hasFocus ? -(mView.getHeight()/3) : 0);
                    }
                }, 100);
                break;
        }
    }
}
