/*
 * Shows a privacy tab and a terms tab above one shared text view, starting with the privacy text.
 * Tapping a tab calls tabClick to restyle both tab headers and scroll back to the top, then swaps
 * the shared text for that tab's popup text. Tab styling changes only on taps, so the look before
 * the first tap comes from the layout. onResume sets the host toolbar and reports the screen to
 * analytics.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.wellelor.R;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.activities.MainActivity;

public class TosFragment extends BaseLoginFragment {
    public static final String TOS_FRAGMENT_TAG = "TOS_FRAGMENT_TAG";
    /**
     * Shared between onCreateView and tabClick, which scrolls it back to the top.
     */
    private ScrollView scroll;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tos_fragment, container, false);
        ((MainActivity)getActivity()).hideSoftKeyboard(getActivity());

        RelativeLayout privacyLayout = view.findViewById(R.id.privacyLayout);
        RelativeLayout tosLayout = view.findViewById(R.id.tosLayout);

        final TextView privacyTabTv = view.findViewById(R.id.privacyTabTv);
        privacyTabTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.privacy_tab_popup_id)));
        final TextView tosTabTv = view.findViewById(R.id.tosTabTv);
        tosTabTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.tos_tab_popup_id)));
        final View privacySeparator = view.findViewById(R.id.myAppSeparator);
        final View tosSeparator = view.findViewById(R.id.appNotInstallSeparator);
        scroll = view.findViewById(R.id.scroll);
        final TextView tosTv = view.findViewById(R.id.tosTv);
        tosTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.privacy_popup_id)));


        // The terms tab restyles the headers first, then replaces the shared text with the terms
        // content.
        tosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabClick(tosTabTv, tosSeparator, privacyTabTv, privacySeparator);
                tosTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.tos_popup_id)));
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabClick(privacyTabTv, privacySeparator, tosTabTv, tosSeparator);

                tosTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.privacy_popup_id)));
            }
        });

        return view;
    }

    /**
     * The first pair is the tapped tab: bold font, selected color and a blue separator narrowed to
     * the dimension width. The second pair gets the regular font, the unselected color and a
     * full-width separator in the separator color. The scroll to the top is posted 300 ms later,
     * which places it after the caller swaps in the new text.
     */
    private void tabClick(TextView firstTv, View firstSeparator, TextView secondTv, View secondSeparator)
    {
        scroll.postDelayed(new Runnable() {

            @Override
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 300);
        firstTv.setTextColor(getActivity().getResources().getColor(R.color.tabTextSelected));
        secondTv.setTextColor(getActivity().getResources().getColor(R.color.tabTextNotSelected));
        firstSeparator.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
        firstTv.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.assistant_bold));
        secondTv.setTextColor(getActivity().getResources().getColor(R.color.tabTextNotSelected));


        secondTv.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.assistant));
        firstSeparator.getLayoutParams().width =   (int) getActivity().getResources().getDimension(R.dimen.tab_selected_separator_width);
        secondSeparator.getLayoutParams().width =   WindowManager.LayoutParams.MATCH_PARENT;
        secondSeparator.setBackgroundColor(getActivity().getResources().getColor(R.color.tabSeperator));

    }

    /**
     * Sets the toolbar title, hides the header separator, shows the search icon and passes
     * "Privacy" to setIsChatNeed before reporting the screen to analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_update_tos_popup_id)));
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.GONE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).setIsChatNeed("Privacy");

        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(this.getActivity(),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_update_tos_popup_id)), this.getClass().getName());
    }
}
