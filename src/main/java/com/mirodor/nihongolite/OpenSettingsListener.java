package com.mirodor.nihongolite;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for Settings link in header.
 * Holds reference to parent so that it can define the address (context) passed to a new activity
 * 
 *
 */
class OpenSettingsListener implements View.OnClickListener {

	/**
	 * Holds the controller rather than a context, so a click uses whichever screen was applied
	 * last.
	 */
	final TopBarController header;
	 
    OpenSettingsListener(TopBarController parent) {
        header = parent;
    }
    
	public void onClick(View v) {
		Intent intent = new Intent(header.context, SettingsActivity.class);
		// If Settings is already in the task, the screens above it are finished and it is reused
		// instead of being stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //keep only one copy in instance stack
		header.context.startActivity(intent);
	}
}
