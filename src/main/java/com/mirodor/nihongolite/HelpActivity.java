/*
 * Inflates the help layout, then lets TopBarController set up the top bar for this screen with the
 * argument 5.
 */
package com.mirodor.nihongolite;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the help text under the help title.
 *
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		TopBarController.getInstance().applyScreenState(5, HelpActivity.this);
	}
}
