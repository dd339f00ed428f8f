/*
 * Collects a customer id and a card value, checks them locally, and requests the call details for
 * them, with this fragment as the listener for the response. The Enter key on the id field and the
 * continue button run the same two checks. The id must be 2 to 10 digits, and the card field must
 * hold at least 4 characters. Each failing field gets an error label under it, and only when both
 * checks pass does getCallDetails show the loading indicator and send the request. The three
 * callbacks hide the indicator, then open the bill details list with the title from the arguments
 * or show an error popup.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellelor.R;

import java.util.regex.Pattern;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillCallDetailsListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBillCallDetails;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.ui.activities.MainActivity;

public class CallDetailsUserIdentificationFragment extends BaseLoginFragment implements IRFClientPelephoneSiteMyBillCallDetailsListener
{

    public static final String USER_IDENTIFICATION_FRAGMENT_TAG = "CALL_DETAILS_USER_IDENTIFICATION_FRAGMENT_TAG";
    /**
     * Key of the title in the arguments bundle, written by the one-argument constructor and read
     * back in onCreateView.
     */
    private static final String CALL_DETAILS_TITLE = "callDetailsTitle";
    private EditText creditCardEt;
    private EditText userIdEt;
    /**
     * Created on the first request and reused for every later one, with this fragment as its
     * listener.
     */
    private RFClientPelephoneSiteMyBillCallDetails m_ClientPelephoneSiteCallDetails;
    /**
     * Digit class without the Unicode flag, so only ASCII digits count: "12345" passes, while "7",
     * "12-34" and an 11-digit id fail.
     */
    private static final Pattern sPattern = Pattern.compile("\\d{2,10}");
    /**
     * FAB visibility as found when the view was built; onResume puts it back, so the FAB returns
     * to that state whenever this screen is resumed.
     */
    private int fabVisibility;
    private boolean mAddSpecialPermission = false;
    private String mCallDetailsTitle;


    /**
     * Used when the system re-creates the fragment; the title comes back from its arguments.
     */
    public CallDetailsUserIdentificationFragment()
    {
    }

    /**
     * The title is kept in the arguments, so it survives a re-creation, and passed on to the bill
     * details list after a successful request.
     */
    public CallDetailsUserIdentificationFragment(String callDetailsTitle)
    {
        Bundle arguments = new Bundle();
        arguments.putString(CALL_DETAILS_TITLE, callDetailsTitle);
        setArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.call_details_user_identification_layout, container, false);
        // Requires arguments holding the title key, as the one-argument constructor sets them; a
        // null title is passed on unchanged to the details list.
        mCallDetailsTitle = getArguments().getString(CALL_DETAILS_TITLE);

        initUi(view);
        // Read after initUi from the host, which must be MainActivity, like every other cast in
        // this class.
        fabVisibility = ((MainActivity) getActivity()).getFab().getVisibility();

        return view;
    }


    private void initUi(final View v)
    {
        creditCardEt = v.findViewById(R.id.creditCardEt);
        userIdEt = v.findViewById(R.id.userIdEt);

        // After a re-creation the menu, which holds the hint, may not have arrived yet.
        if (((MainActivity) getActivity()).getMenuResponse() != null)
            creditCardEt.setHint(((MainActivity) getActivity()).getCreditCardHintText());
        // The id hint comes from the popup text store, looked up by a popup id kept in string
        // resources.
        userIdEt.setHint(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.customer_id_edit_text_hint_popup_id)));
        userIdEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {


            }
        });
        // Both listeners below capture these labels; each validation pass either fills and shows a
        // label or hides it.
        TextView creditCardErrorLabelTv = v.findViewById(R.id.creditCardErrorLabelTv);
        TextView userIdEtErrorLabelTv = v.findViewById(R.id.userIdEtErrorLabelTv);

        userIdEt.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                // Only the key-down half of Enter is handled, so one press submits once. Enter is
                // consumed even when validation fails, while every other key returns false and
                // reaches the field as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {

                        case KeyEvent.KEYCODE_ENTER:
                        {

                            boolean isValid = true;
                            if (!isCustomerIdValid(userIdEt.getText()))
                            {
                                isValid = false;
                                userIdEtErrorLabelTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_label_popup_id)));
                                userIdEtErrorLabelTv.setVisibility(View.VISIBLE);
                            } else
                            {
                                userIdEtErrorLabelTv.setVisibility(View.GONE);
                            }
                            // The card field is checked by length only: "1234" or "abcd" pass and
                            // "123" fails, and the text is sent as typed.
                            if (creditCardEt.getText().length() < 4)
                            {
                                isValid = false;
                                creditCardErrorLabelTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_label_popup_id)));

                                creditCardErrorLabelTv.setVisibility(View.VISIBLE);
                            } else
                            {
                                creditCardErrorLabelTv.setVisibility(View.GONE);
                            }
                            // Both checks run before this test so that every invalid field shows
                            // its label in the same pass.
                            if (isValid)
                            {
                                getCallDetails(creditCardEt.getText().toString(), userIdEt.getText().toString());
                            }
                            return true;
                        }
                    }
                }
                return false;

            }
        });
        Button continueBtn = v.findViewById(R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener()
        {
            // The flag lives in the listener object and keeps its value between clicks. The id
            // branch sets it either way, so each click starts from the id result before the card
            // check can clear it.
            boolean isValid = true;

            @Override
            public void onClick(View v)
            {
                if (!isCustomerIdValid(userIdEt.getText()))
                {
                    isValid = false;
                    userIdEtErrorLabelTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_label_popup_id)));
                    userIdEtErrorLabelTv.setVisibility(View.VISIBLE);
                } else
                {
                    isValid = true;
                    userIdEtErrorLabelTv.setVisibility(View.GONE);
                }
                if (creditCardEt.getText().length() < 4)
                {
                    isValid = false;
                    creditCardErrorLabelTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_label_popup_id)));

                    creditCardErrorLabelTv.setVisibility(View.VISIBLE);
                } else
                {
                    creditCardErrorLabelTv.setVisibility(View.GONE);
                }
                if (isValid)
                {
                    getCallDetails(creditCardEt.getText().toString(), userIdEt.getText().toString());
                }

            }
        });
    }


    /**
     * Shows the loading indicator before sending; it is hidden only by one of the three callbacks,
     * and only while the fragment is still attached.
     */
    private void getCallDetails(String ccNumber, String customerId)
    {

        ((MainActivity) getActivity()).showLoading();
        if (m_ClientPelephoneSiteCallDetails == null)
        {
            m_ClientPelephoneSiteCallDetails = new RFClientPelephoneSiteMyBillCallDetails(this);
        }

        m_ClientPelephoneSiteCallDetails.callDetails(ccNumber, customerId);
    }

    private boolean isCustomerIdValid(CharSequence s)
    {
        // matches() requires the whole text to fit the pattern, so a surrounding space or a
        // leading plus sign fails.
        return sPattern.matcher(s).matches();
    }


    @Override
    public void onResume()
    {
        // Toolbar title, header separator and search icon are set on every resume, because other
        // screens change the same host views.
        super.onResume();
        ((MainActivity) getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.user_identification_tool_bar_title)));
        ((MainActivity) getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getSearchImage().setVisibility(View.VISIBLE);

        // Reports the screen to Firebase Analytics under the localized title and the class name.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.user_identification_tool_bar_title)), getClass().getName());
        ((MainActivity) getActivity()).getFab().setVisibility(fabVisibility);

    }


    /**
     * The card and id are read from the fields when the response arrives, not when the request was
     * sent. An answer that arrives after the user has left the screen is dropped.
     */
    @Override
    public void callDetailsSuccess(RFPelephoneSiteResponseMyBillArchive callDetails)
    {
        if (getActivity() != null)
        {
            ((MainActivity) getActivity()).hideLoading();

            ((MainActivity) getActivity()).showBillDetailsListFragment(true, callDetails, mCallDetailsTitle, creditCardEt.getText().toString(), userIdEt.getText().toString());
        }


    }

    @Override
    public void callDetailsFailed(RFPelephoneSiteResponseMyBillArchive callDetails)
    {
        if (getActivity() != null)
        {
            ((MainActivity) getActivity()).hideLoading();
            // The response error code is used directly as the popup id for the message text; a reply
            // without a body (an HTTP error status) gets the generic text.
            String errorMessage = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(callDetails != null ? callDetails.getErrorCode() : getResources().getString(R.string.generic_popup_id));
            // The button text is looked up the same way in both failure callbacks.
            String errorBtnText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id));

            ((MainActivity) getActivity()).showErrorMsg(errorMessage, errorBtnText, null);
        }


    }

    @Override
    public void callDetailsFailedOther(Throwable throwable)
    {
        if (getActivity() != null)
        {
            ((MainActivity) getActivity()).hideLoading();
            // Failures that produced no response object always get the generic message.
            String errorMessage = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id));
            String errorBtnText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id));

            ((MainActivity) getActivity()).showErrorMsg(errorMessage, errorBtnText, null);
        }
    }

}
