/*
 * Collects a customer id and card digits, checks them locally, and sends them to a remote approval
 * client, then routes the user according to how this screen was opened. The keyboard Done action
 * on either field and the continue button all go through sendApproveUserSubId, which shows
 * per-field error labels and calls approveUserSubId only when both fields pass. That method shows
 * a loader and sends the request; the result comes back through one success and two failure
 * callbacks on this fragment. On success the login flag and token are stored, and the two routing
 * flags, set by the host before the result arrives, choose between the messages path, the
 * interactive bill path and the switch-user screen.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.IRFClientPelephoneSiteApprovesUserSubIdListener;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.RFClientPelephoneSiteApproveUserSubId;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;
import wellelor.ui.activities.MainActivity;

public class SwitchUserIdentificationFragment extends BaseLoginFragment implements IRFClientPelephoneSiteApprovesUserSubIdListener {

    /**
     * Root view kept after creation so sendApproveUserSubId can take its window token when hiding
     * the keyboard.
     */
    private View mvView;
    private EditText creditCardEt;
    private EditText userIdEt;
    private TextView creditCardErrorLabelTv;
    private TextView userIdEtErrorLabelTv;
    /**
     * Floating button visibility as it was when the view was created; onResume puts it back, so
     * this screen leaves the button as it found it.
     */
    private int fabVisibility;
    /**
     * Mirrors the special-permission switch and is sent as the third argument of the approval
     * request.
     */
    private boolean mAddSpecialPermission = false;
    /**
     * Routing flags read only in approveUserSubIdSuccess; when both are false the success path
     * opens the switch-user screen.
     */
    private boolean mIsFromMessages = false;
    private boolean mIsFromInteractiveBill = false;
    public static final String USER_IDENTIFICATION_FRAGMENT_TAG = "USER_IDENTIFICATION_FRAGMENT_TAG";
    /**
     * Created on the first request and reused for later ones, with this fragment as its listener.
     */
    private RFClientPelephoneSiteApproveUserSubId m_ClientPelephoneSiteApproveUserSubId;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mvView = inflater.inflate(R.layout.switch_user_identification_layout, container, false);
        // Resize mode makes the window shrink when the keyboard opens, so the scroll view can
        // bring the lower fields into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The host must be MainActivity; the cast here and in the other methods fails with a
        // ClassCastException otherwise.
        fabVisibility = ((MainActivity)getActivity()).getFab().getVisibility();

        initUi(mvView);


        return mvView;
    }

    private void initUi(View fragmentView)
    {
        creditCardEt = fragmentView.findViewById(R.id.creditCardEt);
        userIdEt = fragmentView.findViewById(R.id.userIdEt);
        // Hint texts come from the popup text bundle, looked up by ids stored as string resources.
        creditCardEt.setHint(((MainActivity)getActivity()).getCreditCardHintText());
        userIdEt.setHint(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.customer_id_edit_text_hint_popup_id)));
        final ScrollView scrollView = fragmentView.findViewById(R.id.scrollView);
        TextView rememberTv = fragmentView.findViewById(R.id.rememberTv);
        rememberTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.remember_label_popup_id)));

        creditCardEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits the same way as the continue button; returning true consumes the
                // action, and any other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendApproveUserSubId();
                    return true;
                }
                return false;
            }
        });

        userIdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendApproveUserSubId();
                    return true;
                }
                return false;
            }
        });


        userIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        userIdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus scrolls; the measurement is posted 200 ms later, so it reads
                // the scroll view's layout as it is then, for example after the keyboard resized
                // the window.
                if (hasFocus)
                    scrollView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int bottom = scrollView.getChildAt(scrollView.getChildCount() - 1)
                                    .getBottom();
                            int padding = scrollView.getPaddingBottom();

                            // Distance from the visible bottom edge to the end of the content,
                            // padding included. Example: bottom 1500 plus padding 20, minus
                            // scrollY 300 plus height 900, gives 320 pixels down; when already at
                            // the end the value is zero or less.
                            int pos = bottom + padding - (scrollView.getScrollY() + scrollView.getHeight());
                            scrollView.smoothScrollBy(0, pos);
                        }
                    }, 200);

            }
        });

        // Same delayed scroll to the end of the content as for the id field.
        creditCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    scrollView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            int bottom = scrollView.getChildAt(scrollView.getChildCount() - 1)
                                    .getBottom();
                            int padding = scrollView.getPaddingBottom();

                            int pos = bottom + padding - (scrollView.getScrollY() + scrollView.getHeight());
                            scrollView.smoothScrollBy(0, pos);
                        }
                    }, 200);


            }
        });

        SwitchCompat remember = fragmentView.findViewById(R.id.specialPermissionSwitch);
        remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag follows the switch in both directions, so the value sent is whatever
                // the switch shows at submit time.
                if(isChecked)
                {
                    mAddSpecialPermission = true;
                }else
                {
                    mAddSpecialPermission = false;
                }
            }
        });

        creditCardErrorLabelTv = fragmentView.findViewById(R.id.creditCardErrorLabelTv);
        userIdEtErrorLabelTv = fragmentView.findViewById(R.id.userIdEtErrorLabelTv);

        Button continueBtn = fragmentView.findViewById(R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            boolean isCreditCardValid;
            boolean isCustomerIdValid;

            @Override
            public void onClick(View v) {


                // Runs the same validate-and-send path as the Done key on either field.
                sendApproveUserSubId();

            }
        });

    }

    /**
     * Both checks always run before the send decision, so a single tap refreshes both error
     * labels; the request goes out only when both pass.
     */
    private void sendApproveUserSubId()
    {
        //Hide keyboard.
        if(mvView != null) {
            // Only hiding the keyboard depends on the root view; validation below runs either way.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mvView.getWindowToken(), 0);
        }

        boolean isCustomerIdValid = false;
        boolean isCreditCardValid = false;
        // The id must be 2 to 10 digits and nothing else: "12345" passes, while "1", "12a" and an
        // empty field fail.
        if(!isCustomerIdValid(userIdEt.getText()))
        {
            // Both fields use the same error popup text.
            userIdEtErrorLabelTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_label_popup_id)));
            userIdEtErrorLabelTv.setVisibility(View.VISIBLE);
        }else
        {
            userIdEtErrorLabelTv.setVisibility(View.GONE);
            isCustomerIdValid = true;
        }
        // The card field is checked by length only: at least 4 characters of any kind, so "1234"
        // passes and "123" fails.
        if(creditCardEt.getText().length()<4)
        {
            creditCardErrorLabelTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_label_popup_id)));
            creditCardErrorLabelTv.setVisibility(View.VISIBLE);
        }else
        {
            creditCardErrorLabelTv.setVisibility(View.GONE);
            isCreditCardValid = true;
        }

        if(isCustomerIdValid && isCreditCardValid) {
            approveUserSubId(creditCardEt.getText().toString(), userIdEt.getText().toString(), mAddSpecialPermission);
        }
    }
    /**
     * matches() requires the whole input to fit the pattern, which agrees with the anchors in
     * sPattern.
     */
    private boolean isCustomerIdValid(CharSequence customerId) {
        return sPattern.matcher(customerId).matches();
    }
    private static final Pattern sPattern = Pattern.compile("^[0-9]{2,10}$");

    /**
     * Must be set before the approval result arrives, since the success callback reads it then.
     */
    public void setmIsFromMessages(boolean isFromMessages) {
        mIsFromMessages = isFromMessages;
    }

    public void setmIsFromInteractiveBill(boolean isFromInteractiveBill) {
        this.mIsFromInteractiveBill = isFromInteractiveBill;
    }

    /**
     * Restores the host toolbar title, header separator, search icon and the floating button state
     * saved at creation, then reports the screen name to analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.user_identification_tool_bar_title)));
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);

        ((MainActivity)getActivity()).getFab().setVisibility(fabVisibility);

        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(this.getActivity(),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.user_identification_tool_bar_title)), this.getClass().getName());
    }

    /**
     * The loader shown here is hidden by both failure callbacks and by the default success branch.
     */
    public void approveUserSubId(String creditCardNumber, String customerId , boolean specialPermission) {
        ((MainActivity)getActivity()).showLoading();
        // Passing this fragment as the listener routes the request's result to the three callbacks
        // below.
        if(m_ClientPelephoneSiteApproveUserSubId == null){
            m_ClientPelephoneSiteApproveUserSubId = new RFClientPelephoneSiteApproveUserSubId(this);
        }
        m_ClientPelephoneSiteApproveUserSubId.approveUserSubId(creditCardNumber,customerId,specialPermission);
    }

    /**
     * Logs the analytics event, then stores the login flag and token before any navigation. Like
     * the failure callbacks, it does nothing once the user has left this screen.
     */
    @Override
    public void approveUserSubIdSuccess(RFPelephoneSiteResponseCheckSpecialPermission result) {
        if (getActivity() == null) {
            return;
        }

        // Analytics event named by a string resource, carrying one "name" parameter.
        Bundle bundle = new Bundle();
        bundle.putString("name", getResources().getString(R.string.switch_user));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.switch_user_screen), bundle);

        MyPelephoneSingelton.getInstance().setLoginSub(true);
        MyPelephoneSingelton.getInstance().setmPelephoneSiteToken(result.getToken());
        // The messages flag is checked first, so if both flags are set the messages path wins.
        if(mIsFromMessages)
        {
            //We are connected to all numbers now we go to messages.
            ((MainActivity)getActivity()).getMessages(true);
            ((MainActivity)getActivity()).onBackPressed();
        }else if(mIsFromInteractiveBill)
        {
            ((MainActivity)getActivity()).onBackPressed();
            // After onBackPressed pops this screen, the fragment now visible is checked; the web
            // view opens only when it is a BillFragment, using its interactive URL as the first
            // and third arguments and its interactive title.
            Fragment fragment = ((MainActivity)getActivity()).getVisibleFragment();
            if(fragment instanceof BillFragment)
            {
                ((MainActivity)getActivity()).showWebViewFragment(((BillFragment)fragment).getInteractiveUrl(),((BillFragment)fragment).getInteractiveTitle(),((BillFragment)fragment).getInteractiveUrl());
            }
        }else {
            ((MainActivity) getActivity()).showSwitchUserFragment(result.getToken());
            ((MainActivity) getActivity()).hideLoading();
        }

    }

    @Override
    public void approveUserSubIdFailed(RFPelephoneSiteResponseCheckSpecialPermission result) {
        // The error code from the response is itself used as the popup id for the message text.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).hideLoading();
            ((MainActivity)getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(result.getErrorCode()),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),null);
        }
    }

    @Override
    public void approveUserSubIdFailedOther(Throwable t) {
        // Any other failure, such as a thrown error, shows the generic popup; the throwable itself
        // is not shown.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).hideLoading();
            ((MainActivity)getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),null);
        }

    }
}
