package com.facebook;

/**
 * Stand-in for the sign-in service's audience of posts.
 */
public enum SessionDefaultAudience {
	/**
	 * Only EVERYONE here; the SDK also has NONE, ONLY_ME and FRIENDS.
	 */
	EVERYONE
}
