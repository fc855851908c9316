package com.facebook;

/**
 * Stand-in for the sign-in service's session states.
 */
public enum SessionState {
	/**
	 * Lacks the SDK's CREATED_TOKEN_LOADED, OPENING and CLOSED_LOGIN_FAILED.
	 */
	CREATED, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
