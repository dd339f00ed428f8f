// Stand-in for the Acoustic push SDK's registration details, which the registry does not serve:
// only the members the app calls.
package co.acoustic.mobile.push.sdk.api;

public final class RegistrationDetails {

    private final String mUserId;
    private final String mChannelId;

    RegistrationDetails(String userId, String channelId) {
        mUserId = userId;
        mChannelId = channelId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getChannelId() {
        return mChannelId;
    }
}
