package com.facebook;

import android.content.Context;

/**
 * Stand-in for the sign-in service's app event logging: it records and sends nothing.
 */
public class AppEventsLogger {

	/**
	 * Empty here; the SDK's version logs an app activation event.
	 */
	public static void activateApp(Context context) {
	}
}
