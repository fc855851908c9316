package com.facebook;

/**
 * Stand-in for the sign-in service's error: the authorization was refused.
 */
public class FacebookAuthorizationException extends RuntimeException {

	public FacebookAuthorizationException() {
	}
}
