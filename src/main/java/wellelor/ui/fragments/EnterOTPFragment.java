/*
 * Collects a six-digit one-time code. The code is either typed into a hidden EditText that feeds
 * six digit boxes, or filled in from an SMS delivered through the SMS Retriever API and the
 * SmsListener callback. onCreateView creates the settings object, runs init, starts the retriever
 * and registers this fragment with SmsListener. Callers set the registration flag and the phone
 * beforehand; init reads the flag once to decide whether the terms scroll view and the confirm
 * button are shown. A complete code is broadcast inside the app package under ACTION_ENTER_OTP,
 * while the resend button broadcasts the stored phone under EnterPhoneFragment.ACTION_ENTER_PHONE.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.DebouncedOnClickListener;
import wellelor.ui.activities.LoginActivity;
import wellelor.utils.PSettings;
import wellelor.utils.SmsListener;

public class EnterOTPFragment extends BaseLoginFragment implements SmsListener.SmsReceived {

    private TextView tvPinCodeOne;
    private TextView tvPinCodeTwo;
    private TextView tvPinCodeThree;
    private TextView tvPinCodeFour;
    private TextView tvPinCodeFive;
    private TextView tvPinCodeSix;
    private EditText pinEditText;


    public static final String ENTER_OTP_FRAGMENT_TAG = "ENTER_OTP_FRAGMENT";
    private String mTos;
    private String mPhone;
    /**
     * Read only once, in init, so setMisRegister must be called before onCreateView to change
     * which controls show.
     */
    private boolean mIsNeedToRegister;

    public static final String ACTION_ENTER_OTP = "ACTION_ENTER_OTP";

    /**
     * The same extra key carries the code in ACTION_ENTER_OTP and the phone in the resend
     * broadcast.
     */
    public static final String OTP = "PHONE";

    private static final int PIN_CODE_ONE = 1;
    private static final int PIN_CODE_TWO = 2;
    private static final int PIN_CODE_THREE = 3;
    private static final int PIN_CODE_FOUR = 4;
    private static final int PIN_CODE_FIVE = 5;
    private static final int PIN_CODE_SIX = 6;

    /**
     * Code last delivered by SMS through setOTPFromSms; it stays null until then, and
     * updateOtpLabel checks for that.
     */
    private String mOtp;
    private Button mConfirmButton;
    private TextView mTvOtpCodeLabel;
    private TextView mTvErrorLabel;
    private ScrollView mTosSv;
    private TextView mTvTos;

    private PSettings mPSettings = null;
    /**
     * Matches exactly six ASCII digits. Example: "012345" matches, but "12345" and "1234567" do
     * not.
     */
    private static final Pattern sPattern = Pattern.compile("^[0-9]{6}$");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_otp_layout, container, false);

        getSettings();
        init(v);

        // Starts listening for an incoming verification SMS; the message text itself arrives
        // through SmsListener, not through this call.
        smsRetrieverClient();

        // Registers this fragment so that onSmsReceived gets the message text, which is then
        // treated as the code.
        SmsListener.setListener(this);

        return v;
    }


    public PSettings getSettings() {
        if (mPSettings == null) {
            mPSettings = new PSettings(getActivity());
        }
        return mPSettings;

    }

    private void smsRetrieverClient() {
        // The task only reports whether listening started; both outcomes are just logged, and
        // manual entry keeps working either way.
        Task<Void> task = SmsRetriever.getClient(getActivity()).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SmsRetrieverClient", "onSuccess");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("SmsRetrieverClient", "onFailure "+e.getMessage());
            }
        });
    }


    /**
     * Takes effect only if called before onCreateView, since init reads the flag once.
     */
    public void setMisRegister(boolean isNeedToRegister) {
        mIsNeedToRegister = isNeedToRegister;
    }


    /**
     * Stores the terms text in mTos.
     */
    public void setServiceAgreementText(String text) {
        mTos = text;
    }

    private void pinCodeHandler(View v) {
        tvPinCodeOne = v.findViewById(R.id.tvPinCodeOne);
        tvPinCodeTwo = v.findViewById(R.id.tvPinCodeTwo);
        tvPinCodeThree = v.findViewById(R.id.tvPinCodeThree);
        tvPinCodeFour = v.findViewById(R.id.tvPinCodeFour);
        tvPinCodeFive = v.findViewById(R.id.tvPinCodeFive);
        tvPinCodeSix = v.findViewById(R.id.tvPinCodeSix);

        // Applies any code that arrived by SMS before the boxes were bound.
        updateOtpLabel();

        pinEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Moves the caret to the end on focus, so new digits are appended and the length-based
            // box mapping in the watcher holds.
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int position = pinEditText.getText().length();
                    pinEditText.setSelection(position);
                }
            }
        });

        // Returning false from onCreateActionMode suppresses the selection menu; with long-click
        // and selection disabled as well, this blocks copy and paste.
        pinEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
        pinEditText.setLongClickable(false);
        pinEditText.setTextIsSelectable(false);
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One inserted character: the new length names the box to fill. Example: typing
                // the fifth digit gives length 5, so tvPinCodeFive shows it.
                if (count == 1) {
                    String character = String.valueOf(s.charAt(s.length() - 1));
                    switch (s.length()) {
                        case PIN_CODE_ONE:
                            tvPinCodeOne.setText(character);
                            break;

                        case PIN_CODE_TWO:
                            tvPinCodeTwo.setText(character);
                            break;

                        case PIN_CODE_THREE:
                            tvPinCodeThree.setText(character);
                            break;

                        case PIN_CODE_FOUR:
                            tvPinCodeFour.setText(character);
                            break;

                        case PIN_CODE_FIVE:
                            tvPinCodeFive.setText(character);
                            break;

                        case PIN_CODE_SIX:
                            tvPinCodeSix.setText(character);
                            // The sixth digit submits at once, without waiting for the confirm
                            // button or the Enter key.
                            onOtpEntered();
                            break;

                        default:
                            break;
                    }
                } else {

                    // Any other change is treated as one deletion, and length + 1 is the box just
                    // emptied. Example: deleting from six digits leaves length 5, which clears box
                    // six.
                    switch (s.length() + 1) {
                        case PIN_CODE_ONE:
                            tvPinCodeOne.setText("");
                            break;

                        case PIN_CODE_TWO:
                            tvPinCodeTwo.setText("");
                            break;

                        case PIN_CODE_THREE:
                            tvPinCodeThree.setText("");
                            break;

                        case PIN_CODE_FOUR:
                            tvPinCodeFour.setText("");
                            break;

                        case PIN_CODE_FIVE:
                            tvPinCodeFive.setText("");
                            break;

                        case PIN_CODE_SIX:
                            tvPinCodeSix.setText("");
                            // Removing the sixth digit also hides the error label.
                            mTvErrorLabel.setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }
                }

            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    /**
     * Binds the views, applies the registration flag, and attaches the submit handlers;
     * pinCodeHandler must run after pinEditText and mConfirmButton are assigned.
     */
    protected void init(final View v) {

        ImageView splachImage = v.findViewById(R.id.SplashImage);
        // The settings flag chooses between the two splash drawables.
        if (!mPSettings.isWomenImageShow()) {
            splachImage.setImageResource(R.drawable.otp_image);
        } else {
            splachImage.setImageResource(R.drawable.otp_image_women);
        }


        final View layout = v.findViewById(R.id.includeLayout);
        mTvTos = v.findViewById(R.id.txtServiceAgreement);
        mTosSv = v.findViewById(R.id.tosSv);

        final RelativeLayout root = v.findViewById(R.id.root);

        final ImageView logoImage = v.findViewById(R.id.logoImage);
        ViewTreeObserver vto = root.getViewTreeObserver();
        // Once laid out, set the logo's top margin to 7% of the root height
        vto.addOnGlobalLayoutListener
                (
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {


                                // Example: a root 2000 px tall gives a top margin of 140 px.
                                int topMargin = (int) (root.getHeight() * 0.07);
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) logoImage.getLayoutParams();
                                mlp.setMargins(mlp.leftMargin, topMargin, mlp.rightMargin, mlp.bottomMargin);
                                logoImage.setLayoutParams(mlp);

                                ViewTreeObserver obs = root.getViewTreeObserver();
                                // Removed after the first call, because setLayoutParams requests
                                // another layout pass that would otherwise call this listener
                                // again.
                                obs.removeGlobalOnLayoutListener(this);
                            }
                        }
                );


        mConfirmButton = v.findViewById(R.id.confirmBtn);
        mTvOtpCodeLabel = v.findViewById(R.id.tvCodeLabel);
        mTvErrorLabel = v.findViewById(R.id.tvErrorLabel);

        TextView tvOTPLabelCode = v.findViewById(R.id.tvOtpLabel);
        tvOTPLabelCode.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getString(R.string.enter_otp_first_label_popup_id)));
        mTvOtpCodeLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getString(R.string.enter_otp_second_label_popup_id)));

        Button resendOtpButton = v.findViewById(R.id.btnResendOtp);
        resendOtpButton.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.enter_otp_resend_button_popup_id)));
       // The terms scroll view and the confirm button are shown only when registration is needed.
       if (mIsNeedToRegister)
       {
           mTosSv.setVisibility(View.VISIBLE);
           mConfirmButton.setVisibility(View.VISIBLE);
       }else
       {
           mTosSv.setVisibility(View.GONE);
           mConfirmButton.setVisibility(View.GONE);
       }

        pinEditText = layout.findViewById(R.id.pinEditText);
        // The cursor is hidden because the field's content appears only through the six boxes.
        pinEditText.setCursorVisible(false);
        Button pinButton = v.findViewById(R.id.pinButon);
        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(pinEditText);
            }
        });


        // Must come after pinEditText is assigned, since pinCodeHandler attaches its listeners to
        // that field.
        pinCodeHandler(layout);

        pinEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter submits only a code that matches the six-digit pattern and otherwise shows
                // the error text from the bundle. The key is consumed either way, while all other
                // keys pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (!isOtpValid(pinEditText.getText())) {
                        mTvErrorLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getString(R.string.enter_otp_error_label_popup_id)));
                        mTvErrorLabel.setVisibility(View.VISIBLE);
                    } else {
                        mTvErrorLabel.setVisibility(View.GONE);
                        onOtpEntered();
                    }

                    return true;

                } else {
                    return false;
                }
            }
        });

        // Runs the same validation as the Enter key, wrapped in a DebouncedOnClickListener with a
        // 1000 ms interval.
        mConfirmButton.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                if (!isOtpValid(pinEditText.getText())) {
                    mTvErrorLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getString(R.string.enter_otp_error_label_popup_id)));
                    mTvErrorLabel.setVisibility(View.VISIBLE);
                } else {
                    mTvErrorLabel.setVisibility(View.GONE);
                    onOtpEntered();
                }
            }
        });

        // Resend reuses the phone-entry broadcast with mPhone, so setPhone must have been called
        // beforehand.
        resendOtpButton.setOnClickListener(new DebouncedOnClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                onPhoneEntered();
            }
        });


    }


    public void setPhone(String phone) {
        mPhone = phone;
    }


    /**
     * Hides both keyboards, then broadcasts the stored phone under EnterPhoneFragment's action,
     * keyed by OTP and limited to this app's package.
     */
    private void onPhoneEntered() {

        ((LoginActivity) getActivity()).hideSoftKeyboard();
        hideKeyboard(pinEditText);
        Intent i = new Intent(EnterPhoneFragment.ACTION_ENTER_PHONE);
        i.setPackage(getActivity().getPackageName());
        Bundle data = new Bundle();
        data.putString(OTP, mPhone);
        i.putExtras(data);
        getActivity().sendBroadcast(i);

    }

    /**
     * Copies the SMS code into the six boxes and the field, one character per box; charAt(5)
     * requires mOtp to have at least six characters. Setting the field inserts six characters at
     * once, so the watcher takes its else branch with length + 1 = 7 and changes no box, which is
     * why the boxes are filled here directly.
     */
    private void updateOtpLabel() {
        // tvPinCodeOne stays null until pinCodeHandler runs, so a code that arrives earlier is
        // only stored here and applied later.
        if (mOtp != null && tvPinCodeOne != null){
        tvPinCodeOne.setText(String.valueOf(mOtp.charAt(0)));
        tvPinCodeTwo.setText(String.valueOf(mOtp.charAt(1)));
        tvPinCodeThree.setText(String.valueOf(mOtp.charAt(2)));
        tvPinCodeFour.setText(String.valueOf(mOtp.charAt(3)));
        tvPinCodeFive.setText(String.valueOf(mOtp.charAt(4)));
        tvPinCodeSix.setText(String.valueOf(mOtp.charAt(5)));
        pinEditText.setText(mOtp);
        }
        // The confirm click runs the same validation as a manual tap, either submitting a valid
        // code or showing the error text.
        if (mConfirmButton != null)
            mConfirmButton.performClick();
    }


    /**
     * Stores the code and shows it at once if the views are already bound.
     */
    public void setOTPFromSms(String otp) {
        mOtp = otp;
        updateOtpLabel();
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    @Override
    public void onResume() {

        // These window flags are set before super.onResume on every resume, letting the layout
        // extend past the screen bounds and behind a translucent navigation bar.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        super.onResume();
        // Focus and the keyboard are restored on every resume so typing can continue right away.
        pinEditText.setFocusableInTouchMode(true);
        pinEditText.requestFocus();
        ((LoginActivity) getActivity()).showSoftKeyboard();
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), getResources()
                .getString(R.string.screen_view_enter_otp), getClass().getName());
    }

    /**
     * Returns true only for exactly six digits; an empty field fails.
     */
    private boolean isOtpValid(CharSequence number) {
        return sPattern.matcher(number).matches();
    }

    /**
     * Hides both keyboards, broadcasts the field text under ACTION_ENTER_OTP within the app
     * package, and then logs an event named by the login_screen resource with the login_otp name
     * parameter.
     */
    private void onOtpEntered() {
        hideKeyboard(pinEditText);
        ((LoginActivity) getActivity()).hideSoftKeyboard();
        Intent i = new Intent(ACTION_ENTER_OTP);
        i.setPackage(getActivity().getPackageName());
        Bundle data = new Bundle();
        data.putString(OTP, pinEditText.getText().toString());
        i.putExtras(data);
        getActivity().sendBroadcast(i);

        Bundle bundle = new Bundle();
        bundle.putString("name", getResources().getString(R.string.login_otp));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.login_screen), bundle);
    }

    @Override
    public void onSmsReceived(String message) {
        setOTPFromSms(message);
    }

}
