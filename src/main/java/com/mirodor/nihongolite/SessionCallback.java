/*
 * Forwards every Facebook session status change, with its state and any exception unchanged, to
 * the finish screen's onSessionStateChange.
 */
package com.mirodor.nihongolite;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Hands each session state change to the finish screen.
 */
class SessionCallback implements Session.StatusCallback {

	final FinishActivity activity;

	SessionCallback(FinishActivity activity) {
		this.activity = activity;
	}

	public void call(Session session, SessionState state, Exception exception) {
		activity.onSessionStateChange(session, state, exception);
	}
}
