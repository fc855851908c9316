/*
 * Opens the help screen from the settings screen, building the intent from the activity's base
 * context and starting it through the activity.
 */
package com.mirodor.nihongolite;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens the help screen
 * 
 *
 */
class SettingsHelpListener implements View.OnClickListener {

	final SettingsActivity activity;
	 
    SettingsHelpListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
	public void onClick(View v) {
    	Intent intent = new Intent(activity.getBaseContext(), HelpActivity.class);
	    activity.startActivity(intent);
	}
}
