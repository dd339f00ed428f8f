/*
 * Builds the about screen from popup texts that PCLBundleSingleton looks up by resource-string
 * ids. The version line comes from Utils.getAppVersion and the build line from PackageManager's
 * versionCode. The email entry is popup text that is URL-decoded and parsed by Jackson into an
 * EmailObject, and tapping it asks MainActivity to open the link's type and target. onResume sets
 * the toolbar title, header separator, search icon and chat flag, then reports the screen to
 * Firebase Analytics. The host activity must be MainActivity, since it is cast to that type in
 * both methods.
 */
package wellelor.ui.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.wellelor.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.pojos.response.pelephoneSite.EmailObject;
import wellelor.ui.activities.MainActivity;
import wellelor.utils.Utils;

public class AboutFragment extends Fragment {
    public static final String ABOUT_FRAGMENT_TAG = "ABOUT_FRAGMENT_TAG";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.about_fragment, container, false);
        String versionName = "";
        // These defaults are shown if the package lookup fails, so the build code then reads "0".
        int versionCode = 0;

        String versionPopUpText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.release_popup_id));
        String versionText = Utils.getAppVersion(getActivity());
        ((TextView) rootview.findViewById(R.id.versionName)).setText(versionPopUpText);
        ((TextView) rootview.findViewById(R.id.versionCode)).setText(versionText);
        // The same variable is reused, now holding the build label text rather than the release
        // text.
        versionPopUpText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.build_popup_id));
        ((TextView) rootview.findViewById(R.id.buildName)).setText(versionPopUpText);
        TextView buildCodeView = rootview.findViewById(R.id.buildCode);
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        buildCodeView.setText(String.valueOf(versionCode));
        ((MainActivity) getActivity()).hideSoftKeyboard(getActivity());
        TextView emailTv = rootview.findViewById(R.id.emailTv);
        String object = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.info_email_poopup_id));
        try {
            // URL decoding turns "+" into a space and %XX sequences into UTF-8 characters before
            // the text is parsed as JSON. UTF-8 is always available in Java, so the catch is not
            // reached for that reason.
            object = URLDecoder.decode(object, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ObjectMapper mapper = new ObjectMapper();
        // If parsing fails this stays null, and the email view keeps its layout text with no click
        // handler.
        EmailObject emailObject = null;
        try {
            emailObject = mapper.readValue(object, EmailObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (emailObject != null) {
            emailTv.setText(emailObject.getLink().getText());
            // A final copy is needed because emailObject is reassigned above and so cannot be
            // captured by the anonymous listener.
            final EmailObject finalLink = emailObject;
            emailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).showFragmentByType(finalLink.getLink().getType(), finalLink.getLink().getLink(),
                            finalLink.getTitle());
                }
            });
        }
        ((TextView)rootview.findViewById(R.id.poweredBy)).setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.powered_by_popup_id)));
        return rootview;
    }

    @Override
    public void onResume() {
        String titleText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_about_popup_id));
        ((MainActivity) getActivity()).setToolBarTitle(titleText);
        ((MainActivity) getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setIsChatNeed("about");
        // The toolbar and header state is set before super.onResume runs.
        super.onResume();
        // The analytics screen name is the same header text used as the toolbar title, and the
        // screen class is this fragment's class name.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_about_popup_id)), getClass().getName());

    }

}
