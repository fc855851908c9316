/*
 * Starts a compose screen through an ACTION_SENDTO intent on an empty mailto URI, so only apps
 * that handle mailto answer it.
 */
package com.mirodor.nihongolite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that opens an email compose screen
 *
 *
 */
class SettingsEmailListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsEmailListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The user fills in the address.
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
	}
}
