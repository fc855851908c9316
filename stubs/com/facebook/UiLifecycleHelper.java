package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the sign-in service's screen helper: while the screen is resumed, the active
 * session reports its state changes to the screen's callback.
 */
public class UiLifecycleHelper {

	private final Session.StatusCallback callback;
	private Session session;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	/**
	 * Empty here; the SDK's helper restores or creates the active session at this point.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
		session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(callback);
		}
	}

	public void onPause() {
		if (session != null) {
			session.removeCallback(callback);
		}
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** Hands a returned result to the dialog callback. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
		if (data == null || dialogCallback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			dialogCallback.onComplete(data.getExtras());
		} else {
			dialogCallback.onError(new FacebookOperationCanceledException(), data.getExtras());
		}
	}
}
