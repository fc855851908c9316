/*
 * Shows the result screen for a finished topic and lets the user post their score as a Facebook
 * status. onCreate reads the topic name and position from the intent, the user's name and mode
 * from UserSettings, and the score from TopicList, then picks the title and messages by mode and
 * score. Posting goes through pendingAction: a request records the action and runs it at once if
 * publish permission is held, or else asks an open session for it. A later OPENED_TOKEN_UPDATED
 * state runs the waiting action, and a cancel or authorization failure clears it. Every lifecycle
 * call is forwarded to the UiLifecycleHelper, and pendingAction survives recreation through the
 * instance state.
 */
package com.mirodor.nihongolite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;

public class FinishActivity extends Activity {

	private String topicName;
	private int topicPosition;
	private String userName;
	private int userMode;

	UserSettings userInfo = UserSettings.getInstance();
	private TopicList progressStore = TopicList.getInstance();

	private int score;
	private Button postStatusButton;
	private LoginButton loginButton;

	private TextView titleView;
	private TextView topicNameView;
	private TextView userModeView;
	private TextView topicScoreView;
	private TextView messageView;
	private TextView messageTextView;

	/**
	 * The share waiting for publish permission, or NONE when nothing waits; it is written in
	 * onSaveInstanceState and read back in onCreate so a permission round trip that recreates the
	 * activity does not lose it.
	 */
	private ShareType pendingAction = ShareType.NONE;
	private UiLifecycleHelper lifecycleHelper;
	private Session.StatusCallback sessionCallback = new SessionCallback(this);
	private FacebookDialog.Callback dialogCallback = new DialogCallback(this);

	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		// The cancel dialog appears only when a share was waiting; a cancel or refused
		// authorization with nothing pending just refreshes the button below.
		if (pendingAction != ShareType.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(this).setTitle(R.string.cancelled).setMessage(R.string.permission_not_granted)
					.setPositiveButton(R.string.ok, null).show();
			pendingAction = ShareType.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			// The token update that follows a permission grant is the point where a waiting post
			// can finally be sent.
			runPendingAction();
		}
		updatePostButton();
	}

	private void requestPendingAction(ShareType action) {
		Session session = Session.getActiveSession();

		// With no active session nothing is recorded; with a session that has no permission and is
		// not open, the action stays pending until a later state change runs it.
		if (session != null) {
			pendingAction = action;
			if (hasPublishPermission()) {
				runPendingAction();
			} else if (session.isOpened()) {
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this,
						"publish_actions");
				newPermissionsRequest.setDefaultAudience(SessionDefaultAudience.EVERYONE);
				session.requestNewPublishPermissions(newPermissionsRequest);
			}
		}
	}

	/**
	 * A null error means the post went through, and the dialog repeats the posted text; otherwise
	 * the error's own message is shown.
	 */
	private void showPostResult(String message, GraphObject result, FacebookRequestError error) {
		String title = null;
		String alertMessage = null;

		if (error == null) {
			title = "success";
			alertMessage = "successfully_posted_post " + message;
		} else {
			title = "Error";
			alertMessage = error.getErrorMessage();
		}

		new AlertDialog.Builder(this).setTitle(title).setMessage(alertMessage).setPositiveButton(R.string.ok, null)
				.show();
	}

	/**
	 * To set the button state and background, depending upon the session.
	 */
	final void updatePostButton() {
		// Only an open session enables the button; publish permission is not checked here.
		boolean enabled = false;
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			enabled = true;
		}
		postStatusButton.setEnabled(enabled);

		if (enabled == false)
			postStatusButton.setBackgroundResource(R.drawable.button_disabled);
		else
			postStatusButton.setBackgroundResource(R.drawable.button_blue);

	}

	/**
	 * To resolve the pending action.
	 */
	final void runPendingAction() {
		// The state is cleared before dispatch so that postStatusUpdate, on finding no permission,
		// can set it again without it being overwritten afterwards.
		ShareType oldAction = pendingAction;

		// Reset the pending state.
		pendingAction = ShareType.NONE;
		switch (oldAction) {
		case POST_STATUS_UPDATE:
			postStatusUpdate();
			break;
		default:
			// Do nothing.
		}
	}

	final void requestStatusUpdate() {
		requestPendingAction(ShareType.POST_STATUS_UPDATE);
	}

	private void postStatusUpdate() {
		// If permission is missing at this point, the action is queued again and waits for the
		// next token update.
		if (hasPublishPermission()) {
			final String message = "I scored "
					+ score
					+ "% in topic: "
					+ topicName
					+ " !\nhttps://play.google.com/store/apps/details?id=com.mirodor.nihongolite&hl=en";
			Request request = Request.newStatusUpdateRequest(Session.getActiveSession(), message, null, null,
					new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							showPostResult(message, response.getGraphObject(), response.getError());
						}
					});
			// The request runs in the background, and its callback shows the result dialog when
			// the response arrives.
			request.executeAsync();
		} else {
			pendingAction = ShareType.POST_STATUS_UPDATE;
		}
	}

	private boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding lets the helper finish login and permission flows and pass share dialog
		// results to dialogCallback.
		lifecycleHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper must exist before any other lifecycle forwarding, since onResume, onPause,
		// onDestroy and onActivityResult all call it.
		lifecycleHelper = new UiLifecycleHelper(this, sessionCallback);
		lifecycleHelper.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// The key matches the one written in onSaveInstanceState, where name() is stored, so
			// valueOf turns it back into the same constant.
			String name = savedInstanceState.getString("com.mirodor.nihongolite:PendingAction");
			pendingAction = ShareType.valueOf(name);
		}

		setContentView(R.layout.finish);
		Bundle extras = getIntent().getExtras();
		// QuestionActivity.nextQuestion puts these extras on the intent; it also sends the user
		// name and mode, but those are taken from UserSettings here.
		topicName = extras.getString("com.mirodor.nihongolite.topicName");
		topicPosition = extras.getInt("com.mirodor.nihongolite.topicPosition");
		userName = userInfo.getName();
		userMode = userInfo.getMode();

		setTitle(topicName);

		TopBarController.getInstance().applyScreenState(4, FinishActivity.this);

		boolean isOnline = new ConnectivityChecker().isOnline(FinishActivity.this);
		UrlBanner.getInstance().showUrl(FinishActivity.this, isOnline);
		AdBanner.getInstance().showAd(FinishActivity.this, isOnline);

		titleView = findViewById(R.id.tvTitle);
		topicNameView = findViewById(R.id.tvTopicName);
		userModeView = findViewById(R.id.tvUserMode);
		topicScoreView = findViewById(R.id.tvTopicScore);
		messageView = findViewById(R.id.tvText);
		messageTextView = findViewById(R.id.tvMsgText);

		final String congratsText = "Congrats " + userName + " !";
		final String completedText = "You have completed";
		final String successfulText = "You successfully completed";
		final String resetScoreToRetryText = "Please reset this score to 0 if you want to retry the topic.";
		final String attemptAcrossSessions = "You have not solved all the questions in the first attempt.";
		final String reAttemptText = "Please re-attempt the topic to complete.";

		String titleText;
		String messageText;
		String modeText;
		String messageTextString;

		// Mode 2 treats any nonzero percent as success, so 40% shows the congratulations; other
		// modes need exactly 100, so 90% shows the re-attempt text.
		if (userMode == 2) {
			modeText = "Examination";
			score = progressStore.getTopic(topicPosition).getPercent();

			if (score != 0) {
				titleText = congratsText;
				messageText = successfulText;
				messageTextString = resetScoreToRetryText;

			} else {
				titleText = userName;
				messageText = completedText;
				messageTextString = "";
			}
		} else {
			modeText = "Practice";
			// Both branches read the same topic percent; only the texts chosen from it differ.
			score = progressStore.getTopic(topicPosition).getPercent();

			if (score == 100) {
				titleText = congratsText;
				messageText = successfulText;
				messageTextString = resetScoreToRetryText;
			} else {
				titleText = userName;
				messageText = attemptAcrossSessions;
				messageTextString = reAttemptText;
			}
		}

		titleView.setText(titleText);
		messageView.setText(messageText);
		topicNameView.setText(topicName);
		userModeView.setText(" Mode : " + modeText);
		topicScoreView.setText(" Score : " + score + "%");
		messageTextView.setText(messageTextString);

		// As in QuestionActivity.onCreate, a done topic marks the TopicList as updated.
		if (progressStore.getTopic(topicPosition).isDone()) {
			progressStore.setUpdated(true);
		}

		loginButton = findViewById(R.id.fbLoginButton);
		loginButton.setUserInfoChangedCallback(new UserInfoCallback(FinishActivity.this));
		loginButton.setText("");
		loginButton.setPadding(1, 1, 1, 1);

		postStatusButton = findViewById(R.id.postStatusUpdateButton);
		postStatusButton.setOnClickListener(new FinishClickListener(FinishActivity.this));

		if (progressStore.getTopic(topicPosition).getCategory().equals("G")
				|| progressStore.getTopic(topicPosition).getCategory().equals("I")) {
			messageView.setText("You completed viewing");
			messageTextView.setText("");
			userModeView.setText("");
			topicScoreView.setText("");
			loginButton.setVisibility(View.GONE);
			postStatusButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		lifecycleHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		lifecycleHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.onResume();
		AppEventsLogger.activateApp(this);
		// The session may have opened or closed while the screen was away, so the button state is
		// refreshed on every resume.
		updatePostButton();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		lifecycleHelper.onSaveInstanceState(outState);
		// pendingAction starts as NONE and is only assigned enum constants, so name() here always
		// has a value to store.
		outState.putString("com.mirodor.nihongolite:PendingAction", pendingAction.name());
	}

}
