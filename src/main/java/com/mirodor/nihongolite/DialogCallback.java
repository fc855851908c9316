/*
 * Logs the share dialog's outcome, tagged with the finish screen's local class name; an error is
 * logged together with its exception.
 */
package com.mirodor.nihongolite;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

/**
 * Receives the share dialog's result on the finish screen and logs it.
 */
class DialogCallback implements FacebookDialog.Callback {

	final FinishActivity activity;

	DialogCallback(FinishActivity activity) {
		this.activity = activity;
	}

	public void onComplete(Bundle data) {
		Log.i(activity.getLocalClassName(), "share dialog completed");
	}

	public void onError(Exception error, Bundle data) {
		Log.e(activity.getLocalClassName(), "share dialog failed", error);
	}
}
