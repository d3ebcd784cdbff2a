/*
 * Registers itself for connectivity-change broadcasts when start() runs. Each broadcast asks
 * ApiClient whether the device is online, and the first yes ends the watch.
 */
package free.somali.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Watches the network after start() and tells its listener once when it is back. */
public class ConnectivityChecker extends BroadcastReceiver {
    public interface Listener {
        void onNetworkAvailable();
    }

    final Context context;
    final Listener listener;

    public ConnectivityChecker(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (new ApiClient(context).isOnline()) {
            // Unregistering comes before the callback, so later broadcasts cannot call the
            // listener again. start() must run again to watch anew.
            context.unregisterReceiver(this);
            listener.onNetworkAvailable();
        }
    }
}
