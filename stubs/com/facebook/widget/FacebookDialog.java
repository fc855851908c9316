package com.facebook.widget;

import android.os.Bundle;

/**
 * Stand-in for the sign-in service's share dialog: only its result callback.
 */
public class FacebookDialog {

	/**
	 * Unlike the SDK's, these methods take no PendingCall argument.
	 */
	public interface Callback {
		void onComplete(Bundle data);

		void onError(Exception error, Bundle data);
	}
}
