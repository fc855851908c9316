/*
 * Saves the settings screen's choices, then opens the topics screen; the intent is started only
 * after saveSettings returns.
 */
package com.mirodor.nihongolite;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that saves settings and opens the topics screen
 * 
 *
 */
class SettingsTopicsListener implements View.OnClickListener {

	final SettingsActivity activity;
	 
    SettingsTopicsListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
	public void onClick(View v) {
    	activity.saveSettings();
    	Intent intent = new Intent(activity.getBaseContext(), TopicsActivity.class);
	    activity.startActivity(intent);
	}
}
