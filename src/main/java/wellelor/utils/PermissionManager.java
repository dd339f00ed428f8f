package wellelor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issues runtime permission requests on behalf of m_Owner and records some denials in PSettings.
 * Results arrive asynchronously in the owner's onRequestPermissionsResult.
 */
public class PermissionManager
{

    private static final String TAG = "SWPermissionManager";
    private Activity m_Owner = null;
    private PSettings m_P_Settings = null;

    /**
     * Request code used by checkIfSelfPermissionsGranted.
     */
    public final static int PERMISSIONS_REQUEST = 0;

    public PermissionManager(Activity owner)
    {
        setOwner(owner);
    }

    /**
     * Built once from the owner at first use; a later setOwner does not replace it.
     */
    public PSettings getSettings()
    {
        if (null == m_P_Settings)
            m_P_Settings = new PSettings(m_Owner);

        return m_P_Settings;
    }

    public void setOwner(Activity owner)
    {
        m_Owner = owner;
    }

    // Returns true if the given permission is currently granted
    private boolean isSelfPermissionGranted(String selfPermission)
    {
        boolean bPermitted = false;
        try
        {
            if (ContextCompat.checkSelfPermission(m_Owner, selfPermission) == PackageManager.PERMISSION_GRANTED) {
                // Granted
                bPermitted = true;
            }

            Log.i(TAG, "Permission: " + selfPermission + " ===> " + (bPermitted ? "GRANTED" : "DENIED"));

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return bPermitted;
    }


    /**
     * ACCESS_FINE_LOCATION is always listed. On API 29 and above, ACTIVITY_RECOGNITION and
     * ACCESS_BACKGROUND_LOCATION are added too. Nothing here checks whether they are already
     * granted.
     */
    private ArrayList<String> getPermissionsNeeded()
    {
        ArrayList<String> permissionsList = new ArrayList<String>();

        permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            permissionsList.add(Manifest.permission.ACTIVITY_RECOGNITION);
            permissionsList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return permissionsList;
    }


    /**
     * Entries from getPermissionsNeeded and the passed permissions are filtered to those not yet
     * granted.
     */
    public boolean checkLocationAndPhonePermissions(String[] permissions, int requsetCode) {
        List<String> permissionsList = new ArrayList<String>();
        List<String> permissionsWanted = getPermissionsNeeded();
        permissionsWanted.addAll(Arrays.asList(permissions));

        for (String permission : permissionsWanted) {
            if (ContextCompat.checkSelfPermission(m_Owner, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }

        //any permissions we want but dont have will trigger the request.
        if (!permissionsList.isEmpty()) {

            String[] permissionsReq = permissionsList.toArray(new String[permissionsList.size()]);

            ActivityCompat.requestPermissions(m_Owner, permissionsReq, requsetCode);
            // false means a request was issued. The outcome comes back later with requsetCode.
            return false;
        }
        return true;
    }

    /**
     * Requests one permission without checking whether it is already granted.
     */
    public void requestForSpecificPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(m_Owner,
                new String[]{permission},
                requestCode);
    }


    /**
     * Requests every manifest-declared permission not yet granted, under PERMISSIONS_REQUEST.
     * Returns true only when nothing had to be requested. Below API 23 nothing is checked and it
     * returns true. On an exception the result depends on what was collected before it.
     */
    public boolean checkIfSelfPermissionsGranted()
    {
        ArrayList<String> permissions_2_request = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            try
            {
                PackageInfo packageInfo = m_Owner.getPackageManager().getPackageInfo(m_Owner.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (packageInfo.requestedPermissions != null)
                {

                    String[] permissions = packageInfo.requestedPermissions;

                    for (int i = 0; i < permissions.length; i++)
                    {
                        String permission = permissions[i];

                        if (!isSelfPermissionGranted(permission))
                            permissions_2_request.add(permission);
                    }

                    String[] PERMISSIONS = permissions_2_request.toArray(new String[permissions_2_request.size()]);

                    // request the permissions that are not granted yet
                    if (permissions_2_request.size() > 0)
                    {
                        ActivityCompat.requestPermissions(m_Owner, PERMISSIONS, PERMISSIONS_REQUEST);
                    }

                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        } else
        {
            Log.e(TAG, "CANNOT Check Permission: SDK Level = " + Build.VERSION.SDK_INT);
        }

        return permissions_2_request.size() == 0;
    }

    /**
     * Expects the arrays from onRequestPermissionsResult, where grantResults[i] belongs to
     * permissions[i]. An empty result, as when the request was interrupted, records nothing.
     * Grants never reset a flag back to true.
     */
    public void checkIfPermissionsGrantedByUser(String permissions[], int[] grantResults)
    {
        int permission_size = grantResults.length;
        if (permission_size > 0)
        {
            // loop over the given permissions
            for (int i = 0; i < permission_size; ++i)
            {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                {
                    // A phone-state denial stores "not granted" and also sets the first-time flag.
                    if (permissions[i].equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE))
                    {
                        getSettings().setIsPhoneStatePermissionGranted(false);
                        getSettings().setIsPhoneStatePermissionGrantedFirstTime(true);
                    }

                    if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        getSettings().setIsWriteExternalStoragePermissionGranted(false);
                    }
                }
            }
        }
    }

}
