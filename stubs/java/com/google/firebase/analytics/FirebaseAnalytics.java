// Stand-in for Firebase Analytics, which the registry does not serve: only the members the app
// calls. Nothing is sent anywhere; events and user properties are kept in memory so they can be
// observed.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** One logged event: its name and the parameters it was logged with. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics sInstance;

    private final List<Event> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new HashMap<>();
    private final List<String> mScreens = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null)
            sInstance = new FirebaseAnalytics();
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        mEvents.add(new Event(name, params));
    }

    public synchronized void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        mScreens.add(screenName);
    }

    // Read-only views for observing what was recorded; not called by the app.
    public synchronized List<Event> getLoggedEvents() {
        return new ArrayList<>(mEvents);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(mUserProperties);
    }

    public synchronized List<String> getScreens() {
        return new ArrayList<>(mScreens);
    }
}
