package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import wellelor.global.MyPelephoneGlobal;
import wellelor.ui.activities.MainActivity;

/**
 * Shows a web page inside the app. Links open in the same WebView, so MainActivity's back key
 * first goes back inside it (canGoBack/goBack on getmWebView) before leaving the screen. The
 * original url is the link as configured, before placeholders such as {shorttoken} were filled;
 * it decides whether the chat button is shown.
 */
public class WebViewFragment extends Fragment {

    private WebView mWebView;
    private String mUrl;
    private String mTitle;
    private String mOriginalUrl;

    public WebViewFragment(String url, String title, String originalUrl) {
        mUrl = url;
        mTitle = title;
        mOriginalUrl = originalUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, links would go to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        view.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        openWebView(mUrl);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolBarTitle(mTitle);
        ((MainActivity) getActivity()).setIsChatNeed(mOriginalUrl);
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), mTitle, getClass().getName());
    }

    /**
     * Loads the url in the WebView; before the view exists the url set by setmUrl or the
     * constructor is loaded when it is created.
     */
    public void openWebView(String url) {
        if (mWebView != null)
            mWebView.loadUrl(url);
    }

    public WebView getmWebView() {
        return mWebView;
    }

    /**
     * A reused screen gets only the filled link; it starts as the configured one does, so it
     * decides the chat button as well.
     */
    public void setmUrl(String url) {
        mUrl = url;
        mOriginalUrl = url;
        if (getActivity() != null)
            ((MainActivity) getActivity()).setIsChatNeed(mOriginalUrl);
    }

    public void setmTitle(String title) {
        mTitle = title;
        if (getActivity() != null)
            ((MainActivity) getActivity()).setToolBarTitle(mTitle);
    }
}
