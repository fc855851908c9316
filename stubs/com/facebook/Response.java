package com.facebook;

import com.facebook.model.GraphObject;

/**
 * Stand-in for the sign-in service's response: only its error, as nothing is fetched.
 */
public class Response {

	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	/**
	 * Always null here, since nothing is fetched.
	 */
	public GraphObject getGraphObject() {
		return null;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
