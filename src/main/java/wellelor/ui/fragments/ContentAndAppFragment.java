/*
 * Loads the user's app services when the view is created and splits them into an active list and a
 * not-active list, shown in one RecyclerView. Two tab areas swap the adapter between the lists and
 * restyle the tabs. The tab strip appears only when both lists have entries, and the host's header
 * separator is hidden while it shows. The loading indicator is shown before the request and hidden
 * by whichever callback answers, if the fragment is still attached. The lists are fields, so
 * onResume can recompute the tab strip from the last response.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.client.pelephoneSite.IRFClientPelephoneSiteMyAppServicesListener;
import wellelor.service.retrofit.client.pelephoneSite.RFClientPelephoneSiteMyAppServices;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyAppServices;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.ContentAndAppAdapter;

public class ContentAndAppFragment extends BaseLoginFragment implements IRFClientPelephoneSiteMyAppServicesListener {

    public static final String CONTENT_AND_APP_FRAGMENT_TAG="CONTENT_AND_APP_FRAGMENT_TAG";
    private RecyclerView rcv;
    /**
     * Filled only by MyAppServicesSuccess; null until the first response arrives.
     */
    private ArrayList activeApplicationList;
    private ArrayList notActiveApplicationList;
    /**
     * Created once and reused, with this fragment as its listener.
     */
    private RFClientPelephoneSiteMyAppServices m_ClientPelephoneSiteMyAppServices;
    private RelativeLayout tabsLayout;
    private RelativeLayout appNotInstallLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.content_and_app_fragment,container,false);
        ((MainActivity)getActivity()).showLoading();
        ((MainActivity)getActivity()).hideSoftKeyboard(getActivity());
        // Sent each time the view is created, including when the screen comes back from the back
        // stack, so the lists are refreshed then.
        getMyAppServices();
        RelativeLayout myAppsLayout=v.findViewById(R.id.myAppsLayout);
        appNotInstallLayout =v.findViewById(R.id.appNotInstallLayout);
        rcv=v.findViewById(R.id.rcv);
        final TextView myAppTv=v.findViewById(R.id.myAppTv);
        myAppTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.my_services_content_and_app_popup_id)));
        final TextView appNotInstallTv=v.findViewById(R.id.appNotInstallTv);
        appNotInstallTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.app_not_install_content_and_app_popup_id)));
        final View myAppSeparator=v.findViewById(R.id.myAppSeparator);
        final View appNotInstallSeparator=v.findViewById(R.id.appNotInstallSeparator);
        appNotInstallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click builds a new adapter and layout manager over the list as it
                // stands at that moment.
                ContentAndAppAdapter contentAndAppAdapter=new ContentAndAppAdapter(getActivity(),notActiveApplicationList);
                rcv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                rcv.setAdapter(contentAndAppAdapter);
                tabClick(appNotInstallTv,appNotInstallSeparator,myAppTv,myAppSeparator);
            }
        });
        myAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentAndAppAdapter contentAndAppAdapter=new ContentAndAppAdapter(getActivity(),activeApplicationList);
                rcv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                rcv.setAdapter(contentAndAppAdapter);
                tabClick(myAppTv,myAppSeparator,appNotInstallTv,appNotInstallSeparator);
            }
        });
        tabsLayout=v.findViewById(R.id.tabsLayout);

        return v;
    }

    /**
     * Logs the selected tab's visible text under "name". The selected tab then gets the selected
     * color, the bold font and a short blue separator of fixed width; the other tab gets the plain
     * font and a full-width separator in the separator color.
     */
    private void tabClick(TextView selectedTab, View selectedSeparator, TextView otherTab, View otherSeparator){

        Bundle bundle = new Bundle();
        bundle.putString("name", selectedTab.getText().toString());
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getResources().getString(R.string.content_and_app_screen), bundle);
        selectedTab.setTextColor(getActivity().getResources().getColor(R.color.tabTextSelected));
        selectedTab.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.assistant_bold));
        otherTab.setTextColor(getActivity().getResources().getColor(R.color.tabTextNotSelected));
        otherTab.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.assistant));
        selectedSeparator.setBackgroundColor(getActivity().getResources().getColor(R.color.blue));
        selectedSeparator.getLayoutParams().width= (int) getActivity().getResources().getDimension(R.dimen.tab_selected_separator_width);
        otherSeparator.getLayoutParams().width= ViewGroup.LayoutParams.MATCH_PARENT;
        otherSeparator.setBackgroundColor(getActivity().getResources().getColor(R.color.tabSeperator));


    }
    public void getMyAppServices() {

        if (m_ClientPelephoneSiteMyAppServices == null)
            m_ClientPelephoneSiteMyAppServices = new RFClientPelephoneSiteMyAppServices(this);
        m_ClientPelephoneSiteMyAppServices.getMyAppServices();

    }


    @Override
    public void MyAppServicesSuccess(RFPelephoneSiteResponseMyAppServices response) {

        // New lists for each response, so a repeated response replaces the old entries rather than
        // adding to them.
        activeApplicationList=new ArrayList();
        notActiveApplicationList=new ArrayList();
        // Each service goes to exactly one list by its active flag; e.g. three services with two
        // active give lists of 2 and 1.
        for (int i=0;i<response.getServices().size();i++){
            if (response.getServices().get(i).isActive()){
                activeApplicationList.add(response.getServices().get(i));
            }else {
                notActiveApplicationList.add(response.getServices().get(i));
            }

        }

        // If either list is empty there is nothing to switch to, so the tab strip hides and the
        // header separator shows instead. With 2 and 1 entries the tabs show and the separator
        // hides.
        if (activeApplicationList.size()==0 || notActiveApplicationList.size()==0){
            tabsLayout.setVisibility(View.GONE);
            if(getActivity() != null) ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        }else{
            tabsLayout.setVisibility(View.VISIBLE);
            if(getActivity() != null) ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.GONE);
        }

        if (getActivity()!=null) {
            // The active list is shown first when it has entries. Otherwise the not-active list is
            // shown, and it is itself empty when the response has no services.
            if (activeApplicationList != null && activeApplicationList.size() > 0) {
                ContentAndAppAdapter contentAndAppAdapter = new ContentAndAppAdapter(getActivity(), activeApplicationList);
                rcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rcv.setAdapter(contentAndAppAdapter);
            } else {
                ContentAndAppAdapter contentAndAppAdapter = new ContentAndAppAdapter(getActivity(), notActiveApplicationList);
                rcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rcv.setAdapter(contentAndAppAdapter);

            }
            ((MainActivity)getActivity()).hideLoading();
        }
    }

    @Override
    public void MyAppServicesFailed(RFPelephoneSiteResponseMyAppServices response) {

        // Failures only hide the indicator; no message is shown and the lists keep their previous
        // values.
        if (getActivity()!=null)
            ((MainActivity)getActivity()).hideLoading();
    }

    @Override
    public void MyAppServicesFailedOther(Throwable throwable) {
        if (getActivity()!=null)
            ((MainActivity)getActivity()).hideLoading();
    }



    @Override
    public void onResume() {
        if(getActivity() != null) {
            ((MainActivity) getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_content_and_app_popup_id)));
            ((MainActivity) getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        }
        // Before the first response both lists are null, so the tabs stay hidden until
        // MyAppServicesSuccess decides.
        if (activeApplicationList!=null && activeApplicationList.size()!=0 && notActiveApplicationList!=null && notActiveApplicationList.size()!=0){
            tabsLayout.setVisibility(View.VISIBLE);
            if(getActivity() != null) ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.GONE);
        }else {
            tabsLayout.setVisibility(View.GONE);
        }
        ((MainActivity) getActivity()).setIsChatNeed("user-services");
        super.onResume();
        // Reports the screen to Firebase Analytics under the localized header title and the class
        // name.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_content_and_app_popup_id)), getClass().getName());
    }
}
