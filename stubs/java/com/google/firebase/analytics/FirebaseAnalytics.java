// Stand-in for Firebase Analytics, which the registry does not serve: only the members the app
// calls. Nothing is recorded or sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
