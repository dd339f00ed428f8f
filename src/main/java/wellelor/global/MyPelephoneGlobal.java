package wellelor.global;

import android.app.Application;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

/**
 * The app's Application, named in the manifest. It holds the per-run session id sent as the
 * SessionID header, a deep link waiting to be opened by MainActivity and the analytics instance.
 */
public class MyPelephoneGlobal extends Application {

    private static MyPelephoneGlobal mInstance;

    // A random UUID per run unless set before; LoginActivity cuts its first 8 characters off.
    private String mSessionID;
    // Set by LoginActivity for a deep link with type and link, cleared by MainActivity once used.
    private Uri mDeppLinkUri;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        if (mSessionID == null)
            mSessionID = UUID.randomUUID().toString();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public static MyPelephoneGlobal getInstance() {
        return mInstance;
    }

    public String getmSessionID() {
        return mSessionID;
    }

    public void setmSessionID(String mSessionID) {
        this.mSessionID = mSessionID;
    }

    public Uri getDeppLinkUri() {
        return mDeppLinkUri;
    }

    public void setDeppLinkUri(Uri deppLinkUri) {
        this.mDeppLinkUri = deppLinkUri;
    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
}
