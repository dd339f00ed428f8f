// Stand-in for the Acoustic push SDK's location manager, which the registry does not serve: only
// the member the app calls. There is no push service here, so it does nothing.
package co.acoustic.mobile.push.sdk.location;

import android.content.Context;

public final class LocationManager {

    private LocationManager() {
    }

    public static void enableLocationSupport(Context context) {
    }
}
