package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the sign-in service's login button: a plain coloured button. Nobody signs in
 * here, so when it is shown it reports no user.
 */
public class LoginButton extends Button {

	private UserInfoChangedCallback userInfoChangedCallback;

	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF3B5998);
	}

	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (userInfoChangedCallback != null) {
			// Always reports no user here; the SDK's button fetches the signed-in user.
			userInfoChangedCallback.onUserInfoFetched(null);
		}
	}
}
