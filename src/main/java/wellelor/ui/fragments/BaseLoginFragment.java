/*
 * Base fragment giving login screens helpers to show or hide the soft keyboard for one EditText.
 * Both do nothing for a null field and need an attached activity for getActivity().
 */
package wellelor.ui.fragments;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

public abstract class BaseLoginFragment extends Fragment {

    protected void showKeyboard(EditText inputFieldEt) {

        if (inputFieldEt != null) {
            // Focus comes first because showSoftInput applies to the view that has input focus.
            inputFieldEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputFieldEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideKeyboard(EditText inputFieldEt) {
        if (inputFieldEt != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hiding goes through the field's window token, so it works only while the field is
            // attached to a window.
            imm.hideSoftInputFromWindow(inputFieldEt.getWindowToken(), 0);
        }
    }
}
