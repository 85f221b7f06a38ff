package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity receiver. Each broadcast tells every listener whether a network is connected.
 */
public class NetworkReceiver extends BroadcastReceiver {

    public interface NetworkListener {
        /** A network is connected. */
        void onAppResumed();

        /** The network is lost. */
        void onNetworkChanged();
    }

    public final List<NetworkListener> listeners = new ArrayList<>();
    /** The last state seen; null until the first broadcast. */
    public Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connected = info != null && info.isConnected();
        for (NetworkListener listener : listeners) {
            register(listener);
        }
    }

    /** Tells one listener the last state seen, if any. */
    public void register(NetworkListener listener) {
        if (connected == null) {
            return;
        }
        if (connected) {
            listener.onAppResumed();
        } else {
            listener.onNetworkChanged();
        }
    }
}
