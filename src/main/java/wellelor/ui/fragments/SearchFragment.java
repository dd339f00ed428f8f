/*
 * Runs a search screen. The user types a query and presses the keyboard's search action; the
 * fragment logs an analytics event and passes the query to a search client that is created once
 * and reused. The client answers through one of three callbacks. A response with items fills a
 * vertical RecyclerView and keeps those items in mSearchItems, which onItemClick later reads by
 * position to open the linked screen. An empty result shows the no-result layout, and other
 * failures show a popup. Labels and error texts are looked up by popup id through
 * PCLBundleSingleton, and the host is cast to MainActivity for loading, errors, the toolbar and
 * navigation.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteSearchListener;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteSearch;
import wellelor.service.retrofit.pojos.response.pelephoneSite.ItemsSearch;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseSearch;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.SearchAdapter;

public class SearchFragment extends Fragment implements IRFClientPelephoneSiteSearchListener, SearchAdapter.ItemClickListener{

    /**
     * The root view is kept so the editor listener can hide the keyboard through its window token
     * and searchSuccess can find the RecyclerView later.
     */
    private View mvView;
    private RelativeLayout noResultLayout;
    private RFClientPelephoneSiteSearch mClientPelephoneSiteSearch;
    private EditText searchEt;
    /**
     * Holds the items of the last search that returned results. onItemClick indexes it by the
     * adapter position, so it must be the same list the adapter shows.
     */
    private ArrayList<ItemsSearch> mSearchItems;
    public final static String SEARCH_FRAGMENT_TAG = "SEARCH_FRAGMENT_TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout params; the fragment
        // manager adds the view itself.
        mvView = inflater.inflate(R.layout.search_fragment,container,false);
        noResultLayout = mvView.findViewById(R.id.noResultLayout);
        ((TextView) mvView.findViewById(R.id.noResultTitleTv)).setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.search_no_result_first_label_popup_id)));
        ((TextView) mvView.findViewById(R.id.textTv)).setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.search_no_result_second_label_popup_id)));
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // The keyboard is forced open just above, before this field is set up, so the user can
        // type at once; onResume then moves focus here.
        searchEt = mvView.findViewById(R.id.searchEt);
        searchEt.setHint(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.search_hint_label_popup_id)));
        // Only the search action is handled. Returning true consumes it, and any other action id
        // returns false so the default handling still runs.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden even when the query turns out to be empty.
                    if (mvView != null){
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mvView.getWindowToken(), 0);
                    }
                    // An empty field starts no request, shows no loading indicator and logs no
                    // event. A query of only spaces still passes this check.
                    if (!searchEt.getText().toString().isEmpty()) {
                        performSearch(searchEt.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        return mvView;
    }

    private void performSearch(String query) {
        ((MainActivity) getActivity()).showLoading();
        Bundle params = new Bundle();
        // The event name is the search_word prefix followed directly by the raw query, with no
        // separator: a query "abc" becomes the prefix text plus "abc".
        params.putString("name", getResources().getString(R.string.search_word) + query);
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.search_screen), params);
        // The client is built on the first search and reused afterwards, with this fragment as its
        // listener.
        if (mClientPelephoneSiteSearch == null) {
            mClientPelephoneSiteSearch = new RFClientPelephoneSiteSearch(this);
        }
        // The loading indicator shown above is hidden by whichever callback answers:
        // searchSuccess, searchFailed or searchFailedOther.
        mClientPelephoneSiteSearch.search(query);
    }

    @Override
    public void searchSuccess(RFPelephoneSiteResponseSearch rfPelephoneSiteResponseSearch) {
        // When the fragment is no longer attached, getActivity() is null, and the response is
        // dropped without touching views or the loading indicator.
        if (getActivity() != null){
            ((MainActivity) getActivity()).hideLoading();
            // A null item list and an empty one both count as no results.
            if (rfPelephoneSiteResponseSearch.getItems() != null && rfPelephoneSiteResponseSearch.getItems().size() > 0) {
                noResultLayout.setVisibility(View.GONE);
                RecyclerView recyclerView = mvView.findViewById(R.id.searchRcv);
                // The items are copied into a new list that both the adapter and onItemClick use.
                mSearchItems = new ArrayList<>(rfPelephoneSiteResponseSearch.getItems());
                SearchAdapter adapter = new SearchAdapter(getActivity(), mSearchItems, rfPelephoneSiteResponseSearch.getMoreDetailsText());
                adapter.setClickListener(this);
                // A new layout manager and adapter are set on each successful search, replacing
                // the previous result list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void searchFailed(RFPelephoneSiteResponseSearch rfPelephoneSiteResponseSearch) {
        // As in searchSuccess, a failure arriving after the fragment is detached touches nothing.
        if (getActivity() != null){
            ((MainActivity)getActivity()).hideLoading();
            // Only a non-null response whose item list is empty, not null, shows the no-result
            // layout. A response with a null list falls through to the error popup and uses its
            // error code as the popup id.
            if (rfPelephoneSiteResponseSearch != null && rfPelephoneSiteResponseSearch.getItems() != null && rfPelephoneSiteResponseSearch.getItems().size() == 0){
                noResultLayout.setVisibility(View.VISIBLE);
            }
            else{
                // Without a response there is no error code, so the generic message is shown
                String errorPopupId = rfPelephoneSiteResponseSearch != null ? rfPelephoneSiteResponseSearch.getErrorCode() : getResources().getString(R.string.generic_popup_id);
                ((MainActivity)getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(errorPopupId),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),null);
            }
        }
    }

    /**
     * Any throwable shows the generic popup text, unless the fragment is detached by then.
     */
    @Override
    public void searchFailedOther(Throwable t) {
        // If the fragment is detached, the failure is ignored.
        if (getActivity() != null){
            ((MainActivity)getActivity()).hideLoading();
            ((MainActivity)getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),null);
        }
    }

    /**
     * The shared MainActivity header is set up for this screen before super.onResume(). The search
     * icon is made invisible, and the chat flag is set to "search".
     */
    @Override
    public void onResume() {
        ((MainActivity)getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_search_popup_id)));
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.GONE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.INVISIBLE);
        ((MainActivity)getActivity()).setIsChatNeed("search");
        super.onResume();
        // The analytics screen name is the same popup text used for the toolbar title, and the
        // class name is used as the screen class.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_search_popup_id)),getClass ().getName());
        // Focus is requested on every resume so typed input goes straight to the query field.
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
    }

    @Override
    public void onItemClick(String msg, int position) {
        // The click event name is the search_result_click prefix followed by the text the adapter
        // passes. The link type, target and text of the item at that position then choose the
        // screen MainActivity opens.
        Bundle params = new Bundle();
        params.putString("name",  getResources().getString(R.string.search_result_click) + msg);
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.search_screen), params);
        ((MainActivity)getActivity()).showFragmentByType(mSearchItems.get(position).getLink().getType(),mSearchItems.get(position).getLink().getLink(),mSearchItems.get(position).getLink().getText());
    }
}
