package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the sign-in service's session. Nobody signs in here: there is no active session
 * until a test's own call sets one and reports the changes of its state, as the service would.
 * It contacts nothing.
 */
public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private final List<String> requestedPermissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {

		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}

		/**
		 * The audience is ignored here; the SDK passes it on to the permission request.
		 */
		public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	/** Records the request; the service answers later through changeState. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		requestedPermissions.addAll(request.permissions);
	}

	public List<String> getRequestedPermissions() {
		return new ArrayList<String>(requestedPermissions);
	}

	public void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** Moves the session to the state, with the permissions granted, and tells its callbacks. */
	public void changeState(SessionState state, Exception exception, String... granted) {
		this.state = state;
		permissions.addAll(Arrays.asList(granted));
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, state, exception);
		}
	}
}
