package wellelor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import wellelor.ui.activities.MainActivity;
import wellelor.utils.PSettings;
import wellelor.service.retrofit.client.RFClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the launcher: the stand-in server with the app pointed at it,
 * the app started from its manifest's launcher intent, and the main looper run until the
 * server's answers have arrived.
 */
public class AppRun implements AutoCloseable {

    public final StandInServer server;

    public AppRun(int port) {
        // Android's VM names itself so, and Retrofit then hands its answers to the main looper,
        // as the app expects; the host JVM would answer on OkHttp's threads.
        System.setProperty("java.vm.name", "Dalvik");
        server = StandInServer.start(port);
        System.setProperty(RFClient.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        forgetFileProviderPaths();
    }

    public AppRun() {
        this(0);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher intent that Android would send, with extras or data the caller adds. */
    public static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A returning user: the phone's user token stored (terms signed before, location allowed),
     * the app started from its launcher and the activity it starts once signed in brought up,
     * as Android would. Returns the MainActivity reached.
     */
    public MainActivity signIn(String phone) {
        PSettings settings = new PSettings(context());
        settings.setLoginUserToken(server.issueUserToken(phone));
        settings.setIsSignOnTos(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity login = launch(launcherIntent()).get();
        return (MainActivity) next(login);
    }

    /** Brings up the activity that the given one started, as Android would; fails when none was. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        if (!until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return launch(started[0]).get();
    }

    /** Runs the main looper until the condition holds; false when it doesn't within 10 s. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for the given time, for answers that nothing can wait on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a user sees: those of the showing dialog, else those of the activity. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Dialog dialog = dialog();
        collect(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Each test has storage folders of its own, while FileProvider keeps the folders it resolved
     * first in a static cache: they are forgotten, as in a new process.
     */
    private static void forgetFileProviderPaths() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers the permission request the activity has just shown, as the system does once the user
     * has chosen: the permissions granted or denied, and the result handed to the activity.
     */
    public static void answerPermissionRequest(Activity activity, boolean grant) {
        Intent shown = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).getNextStartedActivityForResult();
        if (shown == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shown.getAction())) {
            throw new AssertionError("no permission request shown");
        }
        String[] permissions = shown.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
        }
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    @Override
    public void close() {
        server.stop();
        System.clearProperty(RFClient.SERVER_URL_PROPERTY);
    }
}
