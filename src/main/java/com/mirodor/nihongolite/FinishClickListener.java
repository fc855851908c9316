/*
 * Forwards a tap on the finish screen's post button to the activity it was built with.
 */
package com.mirodor.nihongolite;

import android.view.View;

/**
 * Click listener for the post button on the finish screen
 *
 *
 */
class FinishClickListener implements View.OnClickListener {

	final FinishActivity activity;

	FinishClickListener(FinishActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.requestStatusUpdate();
	}
}
