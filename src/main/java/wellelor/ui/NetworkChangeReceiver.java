package wellelor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered by LoginActivity and MainActivity for connectivity changes. On each change it tells
 * the listener set last (one for the whole app, hence static) the current network state:
 * NETWORK_STATUS_NOT_CONNECTED (0) when there is no connected network, otherwise the kind of the
 * active network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;
    public static final int NETWORK_STATUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;
    public static final int NETWORK_STATUS_OTHER = 3;

    private static NetworkChangeListener mListener;

    public interface NetworkChangeListener {
        void onNetworkChanges(int networkState);
    }

    public static void setListener(NetworkChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null)
            mListener.onNetworkChanges(getConnectivityStatus(context));
    }

    private static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected())
            return NETWORK_STATUS_NOT_CONNECTED;
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            return NETWORK_STATUS_WIFI;
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            return NETWORK_STATUS_MOBILE;
        return NETWORK_STATUS_OTHER;
    }
}
