// Stand-in for the entry point of the Acoustic push SDK, which the registry does not serve: only
// the member the app calls.
package co.acoustic.mobile.push.sdk.api;

public final class MceSdk {

    private static final RegistrationClient REGISTRATION_CLIENT = new RegistrationClient();

    private MceSdk() {
    }

    public static RegistrationClient getRegistrationClient() {
        return REGISTRATION_CLIENT;
    }
}
