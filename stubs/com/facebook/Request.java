package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Stand-in for the sign-in service's request. It contacts nothing: a status update sent through
 * an open session with publish_actions completes without error, any other with an error, and the
 * callback runs later on the main thread.
 */
public class Request {

	private final Session session;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	private Request(Session session, Callback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newStatusUpdateRequest(Session session, String message, GraphObject place,
			List<GraphUser> tags, Callback callback) {
		return new Request(session, callback);
	}

	/**
	 * Posts nothing, unlike the SDK; success here needs only an open session granted
	 * publish_actions, and the message, place and tags are ignored.
	 */
	public void executeAsync() {
		final Response response = new Response(session != null && session.isOpened()
				&& session.getPermissions().contains("publish_actions") ? null
				: new FacebookRequestError("No open session with publish_actions"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(response);
			}
		});
	}
}
