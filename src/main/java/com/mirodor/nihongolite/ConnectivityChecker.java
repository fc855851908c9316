package com.mirodor.nihongolite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks whether an active network connection is available.
 * Only reports whether the device is online or not.
 * 
 *
 */
public class ConnectivityChecker {

	/**
	 * Returns false when there is no active network, when that network is not connected, or when
	 * the permission check throws. Returns true otherwise.
	 */
	public boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try { //getActiveNetworkInfo may throw a SecurityException without the required permission
			NetworkInfo activeInfo = manager.getActiveNetworkInfo();
			if (activeInfo != null && activeInfo.isConnected()) {
				return true;
			}
		} catch (SecurityException ex) {
			return false;
		}
		return false;
	}

}
