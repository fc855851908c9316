package com.facebook;

/**
 * Stand-in for the sign-in service's request error: it carries a message.
 */
public class FacebookRequestError {

	/**
	 * Only a message here; the SDK's error also carries codes and a category.
	 */
	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
