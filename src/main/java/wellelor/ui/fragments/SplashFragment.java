/*
 * Builds the splash view for LoginActivity. It picks one of two splash images from a flag in
 * PSettings and flips that flag for the next time. It also hides the keyboard and plays an
 * animated spinner GIF through Glide.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellelor.R;

import wellelor.ui.activities.LoginActivity;
import wellelor.utils.PSettings;

public class SplashFragment extends BaseLoginFragment {

    public final static String SPLASH_FRAGMENT_TAG ="SPLASH_FRAGMENT";
    /**
     * Filled lazily by getSettings(); onCreateView calls it first so the field is non-null when it
     * is read.
     */
    private PSettings mPSettings = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.splash_activity,container,false);
        // The return value is ignored; the call only ensures mPSettings exists.
        getSettings();
        ImageView splashImage = view.findViewById(R.id.SplashImage);
        // Alternate the splash image on each launch
        if (mPSettings.isWomenImageShow()) {
            splashImage.setImageResource(R.drawable.splash_image);
            // Trace: a stored true shows splash_image and stores false, so the next creation shows
            // splash_women and stores true again.
            mPSettings.setWomenImageShow(false);
        } else {
            splashImage.setImageResource(R.drawable.splash_women);
            mPSettings.setWomenImageShow(true);
        }
        ((LoginActivity)getActivity()).hideSoftKeyboard();
        ImageView gifImageView = view.findViewById(R.id.gifImage);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        // asGif() decodes the drawable as an animated GIF, and Glide.with(activity) ties the
        // request to the activity's lifecycle.
        Glide.with(getActivity()).asGif().load(R.drawable.spinner_test).into(gifImageView);
        return view;
    }

    /**
     * Creates PSettings from the activity on the first call and returns the same instance
     * afterwards, so the first call needs an attached activity.
     */
    public PSettings getSettings() {
        if (mPSettings == null) {
            mPSettings = new PSettings(getActivity());
        }
        return mPSettings;
    }
}
