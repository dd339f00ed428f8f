/*
 * Lists the sub-user ids handed in through setmSubUsers and lets the user switch to one of them. A
 * tap sends that id to a login-sub client. On success, the returned token is stored in a shared
 * singleton, a short-token request is started, two back stack entries are popped and MainActivity
 * loads its main fragment. When the short token arrives, it is stored too and appended to a
 * session URL. That URL is loaded in a WebView that is never attached to a layout, after all
 * cookies are cleared. Login failures hide the loading indicator and show a popup text.
 */
package wellelor.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.global.MyPelephoneSingelton;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteShortTokenListener;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteShortToken;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.IRFClientPelephoneSiteLoginSubListener;
import wellelor.service.retrofit.client.pelephoneSite.switchUser.RFClientPelephoneSiteLoginSub;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseCheckSpecialPermission;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseShortToken;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.SwitchUserAdapter;

public class SwitchUserFragment extends BaseLoginFragment implements SwitchUserAdapter.ItemClickListener, IRFClientPelephoneSiteLoginSubListener, IRFClientPelephoneSiteShortTokenListener {

    public final static String SWITCH_USER_FRAGMENT_TAG = "SWITCH_USER_FRAGMENT_TAG";
    /**
     * Must be set through setmSubUsers before the view is created, because initUi hands it to the
     * adapter and onItemClick reads from it by position.
     */
    private ArrayList<String> mSubUsers;
    private RFClientPelephoneSiteLoginSub m_ClientPelephoneSiteLoginSub;
    private RFClientPelephoneSiteShortToken mClientPelephoneSiteShortToken;
    /**
     * Captured in onCreateView; shortTokenSuccess builds its WebView from it instead of calling
     * getActivity().
     */
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.switch_user_list_fragment,container,false);
        // This event is logged each time the view is created, including when the user returns to
        // this screen.
        Bundle params = new Bundle();
        params.putString("name", getResources().getString(R.string.user_identification));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.switch_user_screen), params);
        ((MainActivity) getActivity()).hideSoftKeyboard(getActivity());
        mContext = getActivity();
        initUi(view);
        return view;
    }

    /**
     * Stores the caller's list reference as is.
     */
    public void setmSubUsers(ArrayList<String> subUsers) {
        this.mSubUsers = subUsers;
    }

    private void initUi(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rcv);
        SwitchUserAdapter adapter = new SwitchUserAdapter(getActivity(),mSubUsers,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows loading, then sends the id through a client created on the first call and reused
     * afterwards. The result arrives in loginSubSuccess, loginSubFailed or loginSubFailedOther.
     */
    public void loginSub(String subId) {
        ((MainActivity) getActivity()).showLoading();
        if (m_ClientPelephoneSiteLoginSub == null) {
            m_ClientPelephoneSiteLoginSub = new RFClientPelephoneSiteLoginSub(this);
        }
        m_ClientPelephoneSiteLoginSub.loginSub(subId);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The string at the tapped position is itself the id sent to loginSub.
        loginSub(mSubUsers.get(position));
    }

    @Override
    public void onResume() {
        // The chat flag set below is "switchuser".
        super.onResume();
        ((MainActivity)getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.switch_fragment_tool_bar_title)));
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setIsChatNeed("switchuser");
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.switch_fragment_tool_bar_title)),getClass ().getName());
    }

    /**
     * Like the failure callbacks, it does nothing once the user has left this screen.
     */
    @Override
    public void loginSubSuccess(RFPelephoneSiteResponseCheckSpecialPermission rfPelephoneSiteResponseCheckSpecialPermission) {
        // A success arriving after the fragment is detached is dropped before any token is stored.
        if (getActivity() == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("name", getResources().getString(R.string.switch_user_identification_approve));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.switch_user_screen), params);
        // Order matters: the new token is stored first, then the short-token request starts, then
        // navigation. The short-token reply therefore arrives after this screen may have left,
        // which is why its callback uses mContext.
        MyPelephoneSingelton.getInstance().setmPelephoneSiteToken(rfPelephoneSiteResponseCheckSpecialPermission.getToken());
        getShortToken();
        // Each call queues the removal of one back stack entry; the removals run later, and
        // MainActivity then loads its main fragment.
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
        ((MainActivity)getActivity()).loadMainFragment();
    }

    @Override
    public void loginSubFailed(RFPelephoneSiteResponseCheckSpecialPermission rfPelephoneSiteResponseCheckSpecialPermission) {
        // The response's error code is used as the popup id for the message text.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).hideLoading();
            ((MainActivity)getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(rfPelephoneSiteResponseCheckSpecialPermission.getErrorCode()),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),null);
        }
    }

    @Override
    public void loginSubFailedOther(Throwable t) {
        if (getActivity() != null) {
            ((MainActivity)getActivity()).hideLoading();
            ((MainActivity)getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),null);
        }
    }

    /**
     * Creates the short-token client on first use, with this fragment as its listener, and reuses
     * it afterwards.
     */
    private void getShortToken() {
        if (mClientPelephoneSiteShortToken == null){
            mClientPelephoneSiteShortToken = new RFClientPelephoneSiteShortToken(this);
        }
        mClientPelephoneSiteShortToken.getShortToken();
    }

    @Override
    public void shortTokenSuccess(RFPelephoneSiteResponseShortToken rfPelephoneSiteResponseShortToken) {
        // The short token is stored in the singleton before the URL is built.
        MyPelephoneSingelton.getInstance().setmShortToken(rfPelephoneSiteResponseShortToken.getToken());
        final WebView backgroundWebView = new WebView(mContext);
        final String currentWebViewUrl = "https://service.example/selfservice/dispatcher/mainredirectMobile?ref=isSessionOk&token=";
        // The template contains the marker "token=" once and ends with it, so the replacement
        // appends the token; a token "abc" ends the URL with "token=abc".
        final String newWebViewUrl = currentWebViewUrl.replace("token=", "token=" + rfPelephoneSiteResponseShortToken.getToken());
        // Open the session in a hidden WebView once old cookies are cleared
        android.webkit.CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            public void onReceiveValue(Boolean value) {
                backgroundWebView.setWebViewClient(new WebViewClient());
                backgroundWebView.loadUrl(newWebViewUrl);
                // The template is logged, not the URL that carries the token.
                Log.d("WebViewUrl: ", currentWebViewUrl);
            }
        });
    }

    @Override
    public void shortTokenFailed(RFPelephoneSiteResponseShortToken rfPelephoneSiteResponseShortToken) {

    }

    @Override
    public void shortTokenFailedOther(Throwable t) {

    }
}
