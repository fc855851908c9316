package com.facebook;

/**
 * Stand-in for the sign-in service's error: the operation was cancelled.
 */
public class FacebookOperationCanceledException extends RuntimeException {

	public FacebookOperationCanceledException() {
	}
}
