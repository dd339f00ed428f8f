// Stand-in for Firebase Crashlytics, which the registry does not serve: only the member the app
// calls. Nothing is reported; the user id is kept so it can be observed.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics sInstance;

    private String mUserId;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (sInstance == null)
            sInstance = new FirebaseCrashlytics();
        return sInstance;
    }

    public void setUserId(String identifier) {
        mUserId = identifier;
    }

    // For observing the stored id; not called by the app.
    public String getUserId() {
        return mUserId;
    }
}
