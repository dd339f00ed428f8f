/*
 * Collects a four-digit account password through a hidden EditText and mirrors each typed digit
 * into one of four TextView boxes. onCreateView first creates the settings object and then runs
 * init, which binds the views and ends by calling pinCodeHandler; that method needs pinEditText
 * already assigned. When the fourth digit arrives, onAccPassEntered broadcasts the field text
 * under ACTION_ENTER_ACC_PASS with the extra key ACC_PASS, limited to this app's package, and logs
 * an analytics event. onResume focuses the field and shows the keyboard, and onPause hides it
 * again.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellelor.R;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.activities.LoginActivity;
import wellelor.utils.PSettings;

public class EnterAccPassFragment extends BaseLoginFragment {
    public static final String TAG = "EnterAccPassFragment";
    /**
     * Positions one to four of the digit boxes; onTextChanged compares the text length against
     * these to pick the box that changed.
     */
    private static final int PIN_CODE_ONE = 1;
    private static final int PIN_CODE_TWO = 2;
    private static final int PIN_CODE_THREE = 3;
    private static final int PIN_CODE_FOUR = 4;

    private TextView tvPinCodeOne;
    private TextView tvPinCodeTwo;
    private TextView tvPinCodeThree;
    private TextView tvPinCodeFour;
    /**
     * Created lazily by getSettings; init reads it without a null check, so getSettings must run
     * before init, as onCreateView does.
     */
    private PSettings mPSettings = null;
    /**
     * Hidden input that actually receives the keystrokes; it is assigned in init and read by
     * pinCodeHandler, onResume and onAccPassEntered.
     */
    private EditText pinEditText;

    public static final String NAME = "EnterAccPassFragment";
    /**
     * Broadcast action sent by onAccPassEntered; receivers read the password from the extra keyed
     * ACC_PASS.
     */
    public static final String ACTION_ENTER_ACC_PASS = "ACTION_ENTER_ACC_PASS";

    public static final String ACC_PASSWORD_FRAGMENT_TAG = "ACC_PASSWORD_FRAGMENT";
    public static final String ACC_PASS = "ACC_PASS";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.login_acc_password_layout, container, false);
        Log.e(TAG, "EnterAccPassFragment onCreate");
        // Must come before init, which dereferences mPSettings directly.
        getSettings();
        init(view);
        return view;
    }


    /**
     * Returns the cached settings, creating it from the host activity on the first call.
     */
    public PSettings getSettings() {
        if (mPSettings == null) {
            mPSettings = new PSettings(getActivity());
        }
        return mPSettings;

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "EnterAccPassFragment onResume");

        // Focus is requested on every resume rather than once in init, so the field regains input
        // each time the fragment returns to the foreground.
        pinEditText.setFocusableInTouchMode(true);
        pinEditText.requestFocus();

        ((LoginActivity) getActivity()).showSoftKeyboard();
        // Reports this screen to Firebase Analytics under the screen-name resource and this
        // class's name.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), getResources()
                .getString(R.string.screen_view_enter_acc_pass), getClass().getName());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any soft keyboard bound to this fragment's window when the fragment leaves the
        // foreground.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getView()
                .getWindowToken(), 0);
    }

    private void pinCodeHandler(View v) {

        tvPinCodeOne = v.findViewById(R.id.tvPinCodeOne);
        tvPinCodeTwo = v.findViewById(R.id.tvPinCodeTwo);
        tvPinCodeThree = v.findViewById(R.id.tvPinCodeThree);
        tvPinCodeFour = v.findViewById(R.id.tvPinCodeFour);

        // Returning false from onCreateActionMode suppresses the text selection menu; together
        // with the disabled long-click and selection below, this blocks copy and paste in the
        // field.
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
        // The number input class makes the keyboard offer digits, so the boxes normally receive
        // digits.
        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was inserted, and the length after the insertion
                // names the box to fill. Example: typing the third digit gives length 3, so
                // tvPinCodeThree shows it.
                if (count == 1) {
                    // Takes the last character, which is the new one when input is appended at the
                    // end.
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
                            // The fourth digit completes the password and submits it at once.
                            onAccPassEntered();
                            break;

                        // Lengths above four match no case, so extra digits neither appear in a
                        // box nor submit again.
                        default:
                            break;
                    }
                } else {

                    // Any other change is treated as a single deletion: the text is now one
                    // shorter, so length + 1 is the box that lost its digit. Example: deleting
                    // from "123" leaves length 2, which clears tvPinCodeThree.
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

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Binds the views in a fixed order; pinCodeHandler comes last because it uses pinEditText,
     * which is assigned partway through.
     */
    protected void init(final View v) {

        ImageView splachImage = v.findViewById(R.id.SplashImage);
        // The settings flag chooses between the two splash drawables.
        if (!mPSettings.isWomenImageShow()) {
            splachImage.setImageResource(R.drawable.otp_image);
        } else {
            splachImage.setImageResource(R.drawable.otp_image_women);
        }

        Log.e("hh", "inside init");

        final View pinCodeLayout = v.findViewById(R.id.includeLayout);

        final RelativeLayout root = v.findViewById(R.id.root);

        final ImageView logoImage = v.findViewById(R.id.logoImage);
        ViewTreeObserver vto = root.getViewTreeObserver();
        // Once laid out, set the logo's top margin to 7% of the root height
        vto.addOnGlobalLayoutListener
                (
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {


                                // Example: a root 1600 px tall gives a top margin of 112 px.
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


        pinEditText = pinCodeLayout.findViewById(R.id.pinEditText);
        // The field starts with the keyboard hidden and its cursor invisible; the digits show only
        // through the four boxes.
        hideKeyboard(pinEditText);
        pinEditText.setCursorVisible(false);


        Button pinButton = v.findViewById(R.id.pinButon);
        // Tapping the pin button brings the keyboard back for the hidden field.
        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(pinEditText);
            }
        });

        TextView firstLabel = v.findViewById(R.id.tvAccLabel);
        TextView secondLabel = v.findViewById(R.id.tvAccSecondLabel);


        // Label texts come from the bundle singleton, looked up by popup ids that are stored as
        // string resources.
        firstLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().
                getString(R.string.enter_acc_pass_first_label_popup_id)));
        Log.e("hh", firstLabel.getText().toString());

        secondLabel.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().
                getString(R.string.enter_acc_pass_second_label_popup_id)));

        pinCodeHandler(pinCodeLayout);

    }

    /**
     * Hides the keyboard, broadcasts the full field text, and then logs an event named by the
     * login_screen resource, with the login_acc_pass string as its name parameter.
     */
    private void onAccPassEntered() {
        hideKeyboard(pinEditText);
        Intent i = new Intent(ACTION_ENTER_ACC_PASS);
        // setPackage limits delivery to receivers inside this app's own package.
        i.setPackage(getActivity().getPackageName());
        Bundle data = new Bundle();
        data.putString(ACC_PASS, pinEditText.getText().toString());
        i.putExtras(data);
        getActivity().sendBroadcast(i);

        Bundle bundle = new Bundle();
        bundle.putString("name", getResources().getString(R.string.login_acc_pass));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().
                getString(R.string.login_screen), bundle);
    }

}
