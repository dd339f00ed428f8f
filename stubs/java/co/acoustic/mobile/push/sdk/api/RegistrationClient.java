// Stand-in for the Acoustic push SDK's registration client, which the registry does not serve:
// only the members the app calls. The app counts the registration as given when the app key, the
// user id and the channel id are all non-empty, so this always gives them: a fixed app key, and a
// user id and channel id generated on first use and kept in SharedPreferences for the install.
package co.acoustic.mobile.push.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class RegistrationClient {

    private static final String PREFS_NAME = "push_sdk_stand_in";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String APP_KEY = "stand-in-app-key";

    RegistrationClient() {
    }

    public String getAppKey(Context context) {
        return APP_KEY;
    }

    public synchronized RegistrationDetails getRegistrationDetails(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        String channelId = prefs.getString(KEY_CHANNEL_ID, null);
        if (userId == null || channelId == null) {
            userId = UUID.randomUUID().toString();
            channelId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_CHANNEL_ID, channelId).commit();
        }
        return new RegistrationDetails(userId, channelId);
    }
}
