/*
 * Checks the finish screen built for a topic row after a score is saved, and drives sign-in by
 * setting an active Facebook Session and moving its state by hand. A click on post either posts at
 * once when publish_actions is granted, or requests that permission and leaves the post waiting. A
 * waiting post is then granted by a token update, dropped by a cancel, or kept across recreation.
 * dialog runs the queued main-thread work before it reads the newest alert dialog.
 */
package com.mirodor.nihongolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The finish screen's result and posting it.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {

	@After
	public void signOut() {
		// The active session is static, so it is cleared after each test to keep one test's
		// sign-in out of the next.
		Session.setActiveSession(null);
	}

	/** The finish screen of the topic at this row, with the saved score of the mode in force. */
	private static ActivityController<FinishActivity> finish(int position, String tag, int score) {
		// The score is saved before TopicsActivity is set up, because its load reads scores into
		// the topics. Setting it up also fills TopicList, so getTopic below finds the title.
		ScoreStore.getInstance().saveScore(tag, score);
		Robolectric.setupActivity(TopicsActivity.class);
		Intent intent = new Intent().putExtra("com.mirodor.nihongolite.topicName",
				TopicList.getInstance().getTopic(position).getTitle()).putExtra("com.mirodor.nihongolite.topicPosition", position);
		return Robolectric.buildActivity(FinishActivity.class, intent).setup();
	}

	private static String text(FinishActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A signed-in session, with publish_actions or without. */
	private static Session signIn(String... permissions) {
		// A session moved straight to OPENED with the given permissions and made active, so the
		// finish screen built next sees it.
		Session session = new Session();
		Session.setActiveSession(session);
		session.changeState(SessionState.OPENED, null, permissions);
		return session;
	}

	private static AlertDialog dialog() {
		// Runs the posted main-thread work first, so a dialog it opens exists; returns the latest
		// dialog, or null if none was shown.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void resultOfPracticeAndExamByScore() {
		// Practice mode, topic 0 with score 3: the test expects the congratulation, 100%, and the
		// score view gone.
		UserSettings.getInstance().save("Aiko", 1, false, false, false);
		FinishActivity screen = finish(0, "HIRA", 3).get();
		assertEquals("Congrats Aiko !", text(screen, R.id.tvTitle));
		assertEquals("You successfully completed", text(screen, R.id.tvText));
		assertEquals(" Mode : Practice", text(screen, R.id.tvUserMode));
		assertEquals(" Score : 100%", text(screen, R.id.tvTopicScore));
		assertEquals(View.GONE, screen.findViewById(R.id.score).getVisibility());

		// Score 2 in practice gives only the name as the title and a re-attempt message.
		screen = finish(0, "HIRA", 2).get();
		assertEquals("Aiko", text(screen, R.id.tvTitle));
		assertEquals("Please re-attempt the topic to complete.", text(screen, R.id.tvMsgText));

		// In exam mode, topic 1 with score 1 still congratulates, while score 0 gives the plain
		// completion text and no message.
		UserSettings.getInstance().save("Aiko", 2, false, false, false);
		screen = finish(1, "HTML", 1).get();
		assertEquals("Congrats Aiko !", text(screen, R.id.tvTitle));
		assertEquals(" Mode : Examination", text(screen, R.id.tvUserMode));
		screen = finish(1, "HTML", 0).get();
		assertEquals("You have completed", text(screen, R.id.tvText));
		assertEquals("", text(screen, R.id.tvMsgText));
	}

	@Test
	public void viewingTopicsOnlyCompleteViewing() {
		// Rows 3 and 4 are viewing topics: they get no score line and neither the post nor the
		// login button.
		for (int position : new int[] { 3, 4 }) {
			FinishActivity screen = finish(position, "GRAM", 0).get();
			assertEquals("You completed viewing", text(screen, R.id.tvText));
			assertEquals("", text(screen, R.id.tvTopicScore));
			assertEquals(View.GONE, screen.findViewById(R.id.postStatusUpdateButton).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.fbLoginButton).getVisibility());
		}
	}

	@Test
	public void postButtonIsEnabledOnlyForAnOpenSession() {
		Button post = (Button) finish(0, "HIRA", 3).get().findViewById(R.id.postStatusUpdateButton);
		// Without a session the button is disabled and uses the disabled background.
		assertFalse(post.isEnabled());
		assertEquals(R.drawable.button_disabled, shadowOf(post.getBackground()).getCreatedFromResId());

		Session session = signIn();
		post = (Button) finish(0, "HIRA", 3).get().findViewById(R.id.postStatusUpdateButton);
		assertTrue(post.isEnabled());
		assertEquals(R.drawable.button_blue, shadowOf(post.getBackground()).getCreatedFromResId());
		// Closing the session disables the same button without the screen being built again.
		session.changeState(SessionState.CLOSED, null);
		assertFalse(post.isEnabled());
	}

	@Test
	public void postWithPublishPermissionShowsTheResult() {
		signIn("publish_actions");
		// With publish permission, a click posts at once and a success dialog shows the posted
		// text.
		finish(0, "HIRA", 3).get().findViewById(R.id.postStatusUpdateButton).performClick();
		AlertDialog result = dialog();
		assertEquals("success", shadowOf(result).getTitle().toString());
		assertTrue(shadowOf(result).getMessage().toString().startsWith("successfully_posted_post I scored 100% in topic: Hiragana !"));
	}

	@Test
	public void permissionIsRequestedAndThePendingPostRunsOnTokenUpdate() {
		Session session = signIn();
		finish(0, "HIRA", 3).get().findViewById(R.id.postStatusUpdateButton).performClick();
		// Without the permission, the click asks for it and shows no dialog yet; the post waits
		// until a token update brings the permission.
		assertEquals("publish_actions", session.getRequestedPermissions().get(0));
		assertEquals(null, dialog());
		session.changeState(SessionState.OPENED_TOKEN_UPDATED, null, "publish_actions");
		assertEquals("success", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void refusedPermissionShowsCancelDialogAndDropsThePost() {
		Session session = signIn();
		finish(0, "HIRA", 3).get().findViewById(R.id.postStatusUpdateButton).performClick();
		// OPENED with a cancel exception stands for a refused request, and a Cancelled dialog
		// appears.
		session.changeState(SessionState.OPENED, new FacebookOperationCanceledException());
		AlertDialog cancelled = dialog();
		assertEquals("Cancelled", shadowOf(cancelled).getTitle().toString());
		session.changeState(SessionState.OPENED_TOKEN_UPDATED, null, "publish_actions");
		// The later token update opens no new dialog, so the waiting post was dropped.
		assertEquals(cancelled, dialog());
	}

	@Test
	public void pendingPostIsKeptAcrossRecreation() {
		Session session = signIn();
		ActivityController<FinishActivity> controller = finish(0, "HIRA", 3);
		controller.get().findViewById(R.id.postStatusUpdateButton).performClick();
		// Recreating the activity between the request and the grant keeps the waiting post.
		controller.recreate();
		session.changeState(SessionState.OPENED_TOKEN_UPDATED, null, "publish_actions");
		assertEquals("success", shadowOf(dialog()).getTitle().toString());
	}
}
