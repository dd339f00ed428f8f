/*
 * Shows a grid of banner items fetched from a remote client and hands taps on them to
 * MainActivity. The path and title come from the three-argument constructor, the setters, or saved
 * state. onCreateView and setmBannersPathRequest both start a fetch through getBanners, which
 * shows the activity's loading indicator. The client answers through bannersLobisSuccess, which
 * installs a new LobisGridViewAdapter with this fragment as click listener, or through one of two
 * failure callbacks. Each callback touches the activity only while mContext is set; onAttach sets
 * it for a MainActivity host and onDetach clears it. onItemClick logs an analytics event named
 * after the title, then asks the activity to open the tapped target.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteBannersLobisListener;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteBannersLobis;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBannersLobis;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.LobisGridViewAdapter;

public class LobisFragment extends BaseLoginFragment implements IRFClientPelephoneSiteBannersLobisListener,LobisGridViewAdapter.onItemClick {

    public static final String LOBIS_FRAGMENT_TAG = "LOBIS_FRAGMENT_TAG";
    private GridView gridView;

    /**
     * Created on the first getBanners call and reused for every later fetch.
     */
    private RFClientPelephoneSiteBannersLobis mRfClientPelephoneSiteBannersLobis;
    /**
     * Passed to the client's getBanners as the request extension, and kept across recreation under
     * the key "bannersPathRequest".
     */
    private String mBannersPathRequest;
    private String mTitle;

    /**
     * Set by the constructor, by onAttach when the host is a MainActivity, and by onCreateView;
     * cleared in onDetach. Because the callbacks check it for null, an answer that arrives after
     * detach changes nothing.
     */
    private Context mContext;

    /**
     * Android makes the fragment again with this constructor when it restores it; onCreate then
     * takes the path and title back from the saved state.
     */
    public LobisFragment() {
    }

    /**
     * The given context is only a first value, since onAttach and onCreateView overwrite it.
     */
    public LobisFragment(String bannersPathRequest, String title, Context context) {
        mTitle = title;
        mBannersPathRequest = bannersPathRequest;
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so the constructor's values stay.
        if (savedInstanceState != null) {
            mBannersPathRequest = savedInstanceState.getString("bannersPathRequest");
            mTitle = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putString("bannersPathRequest", mBannersPathRequest);
        outState.putString("title", mTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lobis_layout, container, false);
        gridView = view.findViewById(R.id.lobbyGridView);
        ((MainActivity)getActivity()).hideSoftKeyboard(getActivity());
        // Refreshed before getBanners, which casts mContext to MainActivity to show loading.
        mContext = getActivity();
        getBanners(mBannersPathRequest);
        return view;
    }

    public void setmBannersPathRequest(String bannersPathRequest){
        mBannersPathRequest = bannersPathRequest;
        // A new path starts a new fetch at once, and its answer replaces the grid's adapter.
        getBanners(mBannersPathRequest);
    }

    public void setmTitle(String title){
        mTitle = title;
        ((MainActivity) mContext).setToolBarTitle(mTitle);
    }

    /**
     * hideLoading is called when the answer or a failure arrives.
     */
    public void getBanners(String urlRequestExtension){
        ((MainActivity) mContext).showLoading();
        // Lazy creation, so repeated fetches share one client bound to this listener.
        if(mRfClientPelephoneSiteBannersLobis == null){
            mRfClientPelephoneSiteBannersLobis = new RFClientPelephoneSiteBannersLobis(this);
        }
        mRfClientPelephoneSiteBannersLobis.getBanners(urlRequestExtension);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void bannersLobisSuccess(RFPelephoneSiteResponseBannersLobis bannersLobis) {
        if(mContext != null){
           // The items are copied into a new list, so the adapter does not hold the response's own
           // list.
           LobisGridViewAdapter lobisGridViewAdapter = new LobisGridViewAdapter(mContext,new ArrayList<>( bannersLobis.getItems()));
            lobisGridViewAdapter.setmOnItemClick(this);
            // Every success installs a fresh adapter instead of updating the old one.
            gridView.setAdapter(lobisGridViewAdapter);
            ((MainActivity)mContext).hideLoading();
        }
    }

    @Override
    public void onResume() {
        ((MainActivity)mContext).setToolBarTitle(mTitle);
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).setIsChatNeed("lobby");
        super.onResume();
        // Reports the screen with the title as its name and this class's name as the screen class.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(),mTitle,this.getClass().getName());
    }

    @Override
    public void bannersLobisFailed(RFPelephoneSiteResponseBannersLobis bannersLobis) {
        if(mContext != null) ((MainActivity)mContext).hideLoading();
    }

    @Override
    public void bannersLobisFailedOther(Throwable t) {
        if(mContext != null) ((MainActivity)mContext).hideLoading();
    }

    @Override
    public void onItemClick(String link, String id, String title) {

       // The title becomes the event name with spaces turned into underscores, e.g. "My Deals" is
       // logged as "My_Deals", because analytics event names take letters, digits and underscores
       // only.
       String firebaseTitle = mTitle.replace(" ","_");
        Bundle screen = new Bundle();
        screen.putString("name",title);
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(firebaseTitle,screen);
        ((MainActivity)mContext).showFragmentByType(link, id,title);
    }
}
