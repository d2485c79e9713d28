/*
 * Logs each broadcast it receives, with its action, component and extras, and on connectivity
 * changes copies whether a network is connected into FontManager and RequestDispatcher.
 */
package com.basic.Broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.util.DebugLog;
import app.util.FontManager;

import network.RequestDispatcher;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

	private void logIntent(Intent intent) {
		DebugLog.logInfo(TAG, " Action: " + intent.getAction());
		DebugLog.logInfo(TAG, " Component: " + intent.getComponent());
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				DebugLog.logInfo(TAG, "[" + key + "]: " + bundle.get(key));
			}
		} else {
			DebugLog.logInfo(TAG, " no extras");
		}
	}

	private void updateNetworkState(Context context, Bundle bundle) {
		ConnectivityManager connectivityManager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// No active network counts as disconnected; the same value goes to both FontManager and
		// RequestDispatcher.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		if (isConnected) {
			FontManager.getInstance().setNetworkConnected(true);
			RequestDispatcher.getInstance().setConnected(true);

		} else {
			FontManager.getInstance().setNetworkConnected(false);
			RequestDispatcher.getInstance().setConnected(false);
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		logIntent(intent);
		// Other actions are only logged; the extras are passed along, but the state comes from
		// ConnectivityManager.
		if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			updateNetworkState(context, intent.getExtras());
		}
	}


}
