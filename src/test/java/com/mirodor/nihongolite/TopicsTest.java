/*
 * Robolectric tests for the topic list: row texts with each mode's percentage, opening a topic,
 * refreshing on resume, and resetting all scores or one topic's scores through confirmation
 * dialogs. They also cover buying a locked topic through the Billing stub. Scores and answered
 * questions go through the ScoreStore singleton, the mode through UserSettings, and topic state
 * through TopicList. The helpers idle the main looper so list and dialog updates land before the
 * asserts. unpaid resets Billing after each test because its paid flag is static and would leak
 * into the next test.
 */
package com.mirodor.nihongolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.Billing;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The topic list and its scores, resetting them, buying a locked topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

	/**
	 * Row positions in the list, not topic codes.
	 */
	private static final int HIRAGANA = 0, KANJI = 1, KATAKANA = 5;

	private final ScoreStore scores = ScoreStore.getInstance();

	@After
	public void unpaid() {
		Billing.setPaid(false);
	}

	private static ListView list(TopicsActivity topics) {
		ListView list = topics.findViewById(R.id.lvTopics);
		// Runs what was posted to the main thread, such as adapter changes after setup or a dialog
		// click, before rows are read.
		ShadowLooper.idleMainLooper();
		return list;
	}

	private static String row(TopicsActivity topics, int position) {
		ListView list = list(topics);
		// Asks the adapter for a fresh row view instead of reading a child of the list, so rows
		// that were never laid out still give their text.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static void press(int button) {
		// Clicks a button of the newest dialog; fails with NullPointerException when no dialog was
		// shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** A practice question with this index answered right at the first try. */
	private static ArrayList<SessionData> reviewed(int index) {
		SessionData question = new SessionData();
		question.setIndex(index);
		question.setReviewed(true);
		ArrayList<SessionData> questions = new ArrayList<SessionData>();
		questions.add(question);
		return questions;
	}

	@Test
	public void listShowsScoresOfModeInForceAndOpensDoneTopic() {
		// This score is saved while the default practice mode is in force, and the next one after
		// the switch to exam, so HIRA holds 2 for practice and 1 for exam.
		scores.saveScore("HIRA", 2);
		UserSettings.getInstance().save("", 2, false, false, false);
		scores.saveScore("HIRA", 1);
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);
		// The exam score 1 shows as 33%; the practice score 2 shows as 66% further down, so each
		// mode's score is kept apart.
		assertEquals("Hiragana  33%", row(topics, HIRAGANA));
		assertEquals("Katakana  0%", row(topics, KATAKANA));

		// Kanji opens at once, so it is not locked; the extras carry its name, code, type and list
		// position to QuestionActivity.
		list(topics).performItemClick(null, KANJI, 0);
		Intent next = shadowOf(topics).getNextStartedActivity();
		assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Kanji readings", next.getStringExtra("com.mirodor.nihongolite.topicName"));
		assertEquals("HTML", next.getStringExtra("com.mirodor.nihongolite.topic"));
		assertEquals("W", next.getStringExtra("com.mirodor.nihongolite.topicType"));
		assertEquals(KANJI, next.getIntExtra("com.mirodor.nihongolite.topicPosition", -1));

		// back in practice mode, the list is built again with that mode's scores
		UserSettings.getInstance().save("", 1, false, false, false);
		// A new activity reads the mode in force when it builds its list.
		assertEquals("Hiragana  66%", row(Robolectric.setupActivity(TopicsActivity.class), HIRAGANA));
	}

	@Test
	public void updatedListIsRefreshedOnResume() {
		org.robolectric.android.controller.ActivityController<TopicsActivity> controller = Robolectric
				.buildActivity(TopicsActivity.class).setup();
		TopicList.getInstance().getTopic(HIRAGANA).incrementScore();
		TopicList.getInstance().setUpdated(true);
		// The list is rebuilt on resume because the updated flag was set, and resuming clears that
		// flag.
		controller.pause().resume();
		assertFalse(TopicList.getInstance().isUpdated());
		// incrementScore takes Hiragana from 0 to 1, which shows as 33%, as in the first test.
		assertEquals("Hiragana  33%", row(controller.get(), HIRAGANA));
	}

	@Test
	public void resetAllInPracticeForgetsAnsweredQuestions() {
		scores.saveScore("HIRA", 2);
		scores.saveScore("HTML", 1);
		// Marks Hiragana question 0 as answered, so the reset below can be seen to forget or keep
		// it.
		scores.saveTopicStates("Hiragana", reviewed(0));
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);

		topics.findViewById(R.id.ibResetAllScores).performClick();
		assertEquals("Reset practice scores for all topics?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Cancelling keeps the scores, so Hiragana still shows 66% for its practice score 2.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Hiragana  66%", row(topics, HIRAGANA));

		topics.findViewById(R.id.ibResetAllScores).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// A confirmed reset clears every topic in practice mode, Kanji's score 1 included.
		assertEquals("Hiragana  0%", row(topics, HIRAGANA));
		assertEquals("Kanji readings  0%", row(topics, KANJI));
		assertEquals(0, scores.getScore("HIRA"));
		// After a practice reset, question 0 counts as unread again.
		assertEquals(1, scores.getUnreadItems("Hiragana", reviewed(0)).size());
	}

	@Test
	public void resetOneTopicInExamKeepsAnsweredQuestions() {
		UserSettings.getInstance().save("", 2, false, false, false);
		scores.saveScore("HIRA", 3);
		scores.saveScore("HTML", 1);
		scores.saveTopicStates("Hiragana", reviewed(0));
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);

		ListView list = list(topics);
		// The long click must return true to consume the event, so that no normal item click
		// follows.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, HIRAGANA, 0));
		assertEquals("Reset exam scores for Hiragana?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Hiragana  0%", row(topics, HIRAGANA));
		// Only the pressed topic is reset; Kanji keeps its exam score 1, shown as 50%.
		assertEquals("Kanji readings  50%", row(topics, KANJI));
		// An exam reset keeps the answered state, so no question of Hiragana is unread.
		assertEquals(0, scores.getUnreadItems("Hiragana", reviewed(0)).size());
	}

	@Test
	public void lockedTopicAsksToBuyAndStaysLockedUnpaid() {
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);
		list(topics).performItemClick(null, KATAKANA, 0);
		// A locked topic starts nothing and asks to buy instead.
		assertEquals(null, shadowOf(topics).getNextStartedActivity());
		assertEquals("Buy the Katakana topic?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		press(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling the purchase shows no toast at all.
		assertEquals(null, ShadowToast.getLatestToast());

		list(topics).performItemClick(null, KATAKANA, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		// Billing is unpaid by default, so buying fails and the topic stays locked.
		assertEquals("The purchase did not go through: the topic stays locked.", ShadowToast.getTextOfLatestToast());
		assertFalse(TopicList.getInstance().getTopic(KATAKANA).isDone());
	}

	@Test
	public void paidTopicIsDoneAndOpens() {
		// Reset by unpaid after the test.
		Billing.setPaid(true);
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);
		list(topics).performItemClick(null, KATAKANA, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		// A paid purchase marks the topic done, which lets the next click open it.
		assertTrue(TopicList.getInstance().getTopic(KATAKANA).isDone());

		list(topics).performItemClick(null, KATAKANA, 0);
		assertEquals("KATA", shadowOf(topics).getNextStartedActivity().getStringExtra("com.mirodor.nihongolite.topic"));
	}
}
