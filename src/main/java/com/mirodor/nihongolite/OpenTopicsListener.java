package com.mirodor.nihongolite;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for Topic link in header
 * 
 *
 */
class OpenTopicsListener implements View.OnClickListener {

	final TopBarController header;
    OpenTopicsListener(TopBarController parent) {
        header = parent;
    }
    
	/**
	 * If the topics screen is already in the task, the screens above it are finished rather than a
	 * new copy being pushed.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(header.context, TopicsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //keep only one copy in instance stack
		header.context.startActivity(intent);
	}
}
