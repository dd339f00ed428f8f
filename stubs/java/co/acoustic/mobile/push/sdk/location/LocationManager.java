// Stand-in for the Acoustic push SDK's location manager, which the registry does not serve: only
// the member the app calls. It only records that location support was asked for.
package co.acoustic.mobile.push.sdk.location;

import android.content.Context;

public final class LocationManager {

    private static volatile boolean sLocationSupportEnabled;

    private LocationManager() {
    }

    public static void enableLocationSupport(Context context) {
        sLocationSupportEnabled = true;
    }

    // For observing the call; not called by the app.
    public static boolean isLocationSupportEnabled() {
        return sLocationSupportEnabled;
    }
}
