// Stand-in for Firebase Crashlytics, which the registry does not serve: only the members the app
// calls. Nothing is reported.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics sInstance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null)
            sInstance = new FirebaseCrashlytics();
        return sInstance;
    }

    public void setUserId(String identifier) {
    }
}
