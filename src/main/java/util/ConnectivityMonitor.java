package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.AppUtils;

import com.basic.Activity.HomeActivity;

/**
 * Watches connectivity while started (between HomeActivity's onResume and onPause). When the
 * network comes back after being lost, the listener is asked for a refresh; stop() tells it the
 * monitor is detached.
 */
public class ConnectivityMonitor {

    public interface Listener {
        void onRefreshRequested();

        void onHelperDetached();
    }

    private final HomeActivity activity;
    private Listener listener;
    private boolean started;
    private boolean networkLost;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is sticky, so the current state also arrives once right after start().
            if (!AppUtils.isNetworkConnected(activity)) {
                networkLost = true;
            } else if (networkLost) {
                networkLost = false;
                if (listener != null) {
                    listener.onRefreshRequested();
                }
            }
        }
    };

    public ConnectivityMonitor(HomeActivity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        // Starting offline counts as a loss, so the first connection afterwards asks for a refresh.
        networkLost = !AppUtils.isNetworkConnected(activity);
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        activity.unregisterReceiver(receiver);
        if (listener != null) {
            listener.onHelperDetached();
        }
    }
}
