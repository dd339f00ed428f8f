package wellelor.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utils {

    //Check if its the first install of the app or Upgrade
    public static boolean checkIfFirstInstallOrUpgrade(Context context, PSettings settings) {
        boolean firstInstall = false;
        if (settings.getVersionCode() == null) {
            settings.setVersionCode(getAppVersion(context));
            firstInstall = true;

        } else {
            if (settings.getVersionCode().equalsIgnoreCase(getAppVersion(context))) {
                firstInstall = false;
            } else {
                settings.setVersionCode(getAppVersion(context));
                firstInstall = true;
            }

        }
        return firstInstall;
    }

    /**
     * Returns the versionName, or null if the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        String version = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns false only when this process is in the foreground and the keyguard is not
     * restricting input. Otherwise, in the background or on the lock screen, it returns true.
     */
    public static boolean shouldShowNotification(Context context) {

        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        // Fills myProcess with this process's current importance.
        ActivityManager.getMyMemoryState(myProcess);
        boolean isInForeground = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (isInForeground) {
            return myKM.inKeyguardRestrictedInputMode();// check if its in lock-screen
        }
        return true;
    }
}
