/*
 * Ignores the fetched user and has the finish screen recompute its post button, so the button
 * follows each login change the button reports.
 */
package com.mirodor.nihongolite;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

/**
 * Refreshes the post button when the login button reports its user.
 */
class UserInfoCallback implements LoginButton.UserInfoChangedCallback {

	final FinishActivity activity;

	UserInfoCallback(FinishActivity activity) {
		this.activity = activity;
	}

	public void onUserInfoFetched(GraphUser user) {
		activity.updatePostButton();
	}
}
