/*
 * Drives the quiz through the real topics screen. open taps a row, takes the intent that row
 * started and builds QuestionActivity from it. The helpers read the current question, find the
 * right or a wrong choice by matching getAnswerAt(4), and move the main looper's clock. Tests go
 * offline by clearing the shadow manager's active network, which swaps the ad for the link and
 * brings up the arrows. The last test drives ConnectivityChecker directly, including a manager
 * that refuses access.
 */
package com.mirodor.nihongolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.IConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The quiz, the banners and the connectivity check.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private static final int[] CHOICES = { R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4 };

	/**
	 * Kept from the last open so a test can pause the quiz it started.
	 */
	private ActivityController<QuestionActivity> quiz;

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Taps the topic at this row of the topics screen and opens the quiz that it starts. */
	private QuestionActivity open(int position) {
		// Setting up the topics screen reloads TopicList with the scores saved so far, so a second
		// open sees the first run's results.
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);
		ListView list = topics.findViewById(R.id.lvTopics);
		list.performItemClick(null, position, 0);
		// Only a done topic starts an activity; a locked row would leave no started intent here.
		quiz = Robolectric.buildActivity(QuestionActivity.class, shadowOf(topics).getNextStartedActivity()).setup();
		return quiz.get();
	}

	private static SessionData current(QuestionActivity q) {
		return q.questions.get(q.currentIndex);
	}

	/** The shown choice that is the answer (right) or the first that is not. */
	private static TextView choice(QuestionActivity q, boolean right) {
		for (int id : CHOICES) {
			TextView choice = q.findViewById(id);
			// Index 4 holds the answer text, which the last test shows is one of choices 0 to 3.
			// The method returns null if no shown choice matches.
			if (choice.getText().toString().equals(current(q).getAnswerAt(4)) == right) {
				return choice;
			}
		}
		return null;
	}

	private static int color(View view) {
		// Assumes the choice background was set as a plain color.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private static String text(QuestionActivity q, int id) {
		return ((TextView) q.findViewById(id)).getText().toString();
	}

	private static void wait(int millis) {
		// Advances the main looper's clock, running the delayed posts that fall due within this
		// many milliseconds.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void quizMarksScoresAdvancesAndSavesOnLeaving() {
		QuestionActivity q = open(0);
		// Practice mode by default, so topic 0 asks all three of its questions on the first run.
		assertEquals("Hiragana", q.getTitle());
		assertEquals(3, q.questions.size());
		assertEquals(current(q).getQuestion(), text(q, R.id.tvQuestion));
		HashSet<String> shown = new HashSet<String>();
		for (int id : CHOICES) {
			shown.add(text(q, id));
		}
		assertTrue(shown.contains(current(q).getAnswerAt(4)));
		assertEquals(4, shown.size());

		TextView right = choice(q, true);
		// A right first pick turns green, locks the other choices and scores 1 of 3, shown as 33%.
		right.performClick();
		assertEquals(Color.parseColor("#1BE063"), color(right));
		assertFalse(choice(q, false).isClickable());
		assertEquals("33%", text(q, R.id.score));
		// The move to the next question runs 700 ms after the pick: at 699 ms it has not happened,
		// and one more millisecond runs it.
		wait(699);
		assertEquals(0, q.currentIndex);
		wait(1);
		assertEquals(1, q.currentIndex);

		// a wrong pick first: marked red and locked, and the right one then scores nothing
		TextView wrong = choice(q, false);
		// A wrong pick turns red and locks only itself.
		wrong.performClick();
		assertEquals(Color.parseColor("#FC5170"), color(wrong));
		assertFalse(wrong.isClickable());
		assertTrue(choice(q, true).isClickable());
		// Picking the right choice after a wrong one still moves on but adds nothing to the score.
		choice(q, true).performClick();
		assertEquals("33%", text(q, R.id.score));
		wait(700);
		// The third question is right at the first try: 2 of 3 shows 66%, so the percent is
		// truncated, not rounded.
		choice(q, true).performClick();
		assertEquals("66%", text(q, R.id.score));
		wait(700);
		// After the last question, the finish screen starts with the topic's row.
		Intent finish = shadowOf(q).getNextStartedActivity();
		assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
		assertEquals(0, finish.getIntExtra("com.mirodor.nihongolite.topicPosition", -1));
		// Pausing finishes the quiz and saves the score 2 under HIRA for the current mode, along
		// with the questions answered right at first.
		quiz.pause();
		assertTrue(q.isFinishing());

		// the score is saved, and practice asks only the question not answered right at first
		assertEquals(2, ScoreStore.getInstance().getScore("HIRA"));
		// Reopened, practice shows the saved 66% and asks only the one question first answered
		// wrong.
		q = open(0);
		assertEquals("66%", text(q, R.id.score));
		assertEquals(1, q.questions.size());
	}

	@Test
	public void questionKindsShowHtmlPicturesAndViewingOnly() {
		// Topic 1 shows its question as HTML in a WebView and hides the plain text view.
		QuestionActivity q = open(1);
		WebView web = q.findViewById(R.id.question);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.tvQuestion).getVisibility());
		assertTrue(shadowOf(web).getLastLoadData().data.contains("<b>"));

		q = open(2);
		ImageView image = q.findViewById(R.id.imageQuestion);
		assertEquals(View.VISIBLE, image.getVisibility());
		// Topic 2 questions name a picture file: Q1.jpg maps to drawable iq1 and the other to iq2.
		// The test accepts whichever question comes first.
		String picture = current(q).getQuestion().equals("Q1.jpg") ? "iq1" : "iq2";
		assertEquals(q.getResources().getIdentifier(picture, "drawable", q.getPackageName()),
				shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, q.findViewById(R.id.choice1).getVisibility());

		// Rows 3 and 4 are viewing topics: all four choices are hidden, and only the next button
		// moves on.
		for (int position : new int[] { 3, 4 }) {
			q = open(position);
			assertEquals(View.GONE, q.findViewById(R.id.choice1).getVisibility());
			assertEquals(View.GONE, q.findViewById(R.id.choice4).getVisibility());
			assertEquals(View.VISIBLE, q.findViewById(R.id.btNext).getVisibility());
		}
		// Row 4, the last one opened, shows a picture, while row 3 below shows its question as
		// text.
		assertEquals(View.VISIBLE, q.findViewById(R.id.imageQuestion).getVisibility());
		q = open(3);
		assertEquals(current(q).getQuestion(), text(q, R.id.tvQuestion));
	}

	@Test
	public void pauseWaitsForTheUserAfterARightAnswer() {
		// Pause switch on, practice mode.
		UserSettings.getInstance().save("", 1, false, true, false);
		QuestionActivity q = open(0);
		choice(q, true).performClick();
		// Even two seconds after a right pick, the quiz stays on the first question.
		wait(2000);
		assertEquals(0, q.currentIndex);
		// online the arrows are hidden, so the next one comes back for the user to move on
		View next = q.findViewById(R.id.btNext);
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertEquals(1, q.currentIndex);
	}

	@Test
	public void offlineArrowsStepWithTheirCounts() {
		// Offline from here on: no ad, and the previous and next arrows show with their counts.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		QuestionActivity q = open(1);
		assertEquals(View.INVISIBLE, q.findViewById(R.id.btPrev).getVisibility());
		// The counts give how many questions lie behind and ahead. On the first of two they are 0
		// and 1, and on the last they are 1 and End. The hidden previous arrow is INVISIBLE, so it
		// keeps its space.
		assertEquals("0", text(q, R.id.tvPrevCount));
		assertEquals("1", text(q, R.id.tvNextCount));
		q.findViewById(R.id.btNext).performClick();
		assertEquals(View.VISIBLE, q.findViewById(R.id.btPrev).getVisibility());
		assertEquals("1", text(q, R.id.tvPrevCount));
		assertEquals("End", text(q, R.id.tvNextCount));
		q.findViewById(R.id.btPrev).performClick();
		assertEquals(0, q.currentIndex);
		assertEquals(View.INVISIBLE, q.findViewById(R.id.btPrev).getVisibility());

		// a question answered earlier is shown locked with only its answer green
		choice(q, true).performClick();
		q.findViewById(R.id.btNext).performClick();
		q.findViewById(R.id.btPrev).performClick();
		// Going forward and back redraws question 0 as answered: choices locked, the answer green
		// and a wrong choice white.
		assertFalse(q.findViewById(R.id.choice1).isClickable());
		assertEquals(Color.parseColor("#1BE063"), color(choice(q, true)));
		assertEquals(Color.WHITE, color(choice(q, false)));
	}

	@Test
	public void examAsksAllQuestionsWithoutPrevious() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		UserSettings.getInstance().save("", 2, false, false, false);
		// answered right before, yet an exam asks them again
		QuestionActivity before = open(1);
		// Every question of the topic is marked right at first and saved under its title, which in
		// practice would hide them all.
		for (SessionData question : before.questions) {
			question.setReviewed(true);
		}
		ScoreStore.getInstance().saveTopicStates("Kanji readings", before.questions);
		QuestionActivity q = open(1);
		// Exam mode ignores the saved states and asks both questions again.
		assertEquals(2, q.questions.size());
		q.findViewById(R.id.btNext).performClick();
		assertEquals(1, q.currentIndex);
		// In exam, next moves on without an answer and the previous arrow stays hidden past the
		// first question; next on the last question starts the finish screen.
		assertEquals(View.INVISIBLE, q.findViewById(R.id.btPrev).getVisibility());
		q.findViewById(R.id.btNext).performClick();
		assertEquals(FinishActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void everyDoneTopicParsesItsQuestionsWithTheAnswerAmongFourChoices() {
		// Exam mode, so no saved states shrink the question lists.
		UserSettings.getInstance().save("", 2, false, false, false);
		for (int position = 0; position < 5; position++) {
			QuestionActivity q = open(position);
			// Each done topic's parsed question count must equal the total given in the topics
			// resource.
			assertEquals(TopicList.getInstance().getTopic(position).getTotal(), q.questions.size());
			for (SessionData question : q.questions) {
				String[] choices = { question.getAnswerAt(0), question.getAnswerAt(1), question.getAnswerAt(2),
						question.getAnswerAt(3) };
				assertTrue(Arrays.asList(choices).contains(question.getAnswerAt(4)));
			}
		}
	}

	@Test
	public void bannersShowTheAdOnlineAndTheLinkOffline() {
		QuestionActivity q = open(0);
		AdView ad = q.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// Online by default: the ad is shown and loading, while the link and the next arrow are
		// hidden.
		assertTrue(ad.isLoading());
		assertEquals(View.GONE, q.findViewById(R.id.urlBanner).getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.btNext).getVisibility());

		// Offline, the ad is gone and the link shows; tapping it starts a view intent for the
		// store page.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		q = open(0);
		assertEquals(View.GONE, q.findViewById(R.id.adView).getVisibility());
		View link = q.findViewById(R.id.urlBanner);
		assertEquals(View.VISIBLE, link.getVisibility());
		link.performClick();
		Intent store = shadowOf(q).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("id=com.mirodor.nihongolite", store.getData().getQuery());
	}

	@Test
	public void connectivityCheckerOnlineOfflineAndDenied() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityChecker checker = new ConnectivityChecker();
		// The test runtime starts with a connected active network.
		assertTrue(checker.isOnline(context));
		NetworkInfo disconnected = connectivity().getActiveNetworkInfo();
		// A network that exists but is disconnected counts as offline, and so does having no
		// active network at all.
		shadowOf(disconnected).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		assertFalse(checker.isOnline(context));
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertFalse(checker.isOnline(context));

		// A proxy that answers every call with null, only so that a ConnectivityManager can be
		// built around it.
		IConnectivityManager service = (IConnectivityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IConnectivityManager.class }, (proxy, method, args) -> null);
		final ConnectivityManager denied = new ConnectivityManager(context, service) {
			@Override
			public NetworkInfo getActiveNetworkInfo() {
				throw new SecurityException("no ACCESS_NETWORK_STATE");
			}
		};
		// The wrapped context hands out the refusing manager for any service, so isOnline has to
		// turn the SecurityException into false instead of throwing.
		assertFalse(checker.isOnline(new ContextWrapper(context) {
			@Override
			public Object getSystemService(String name) {
				return denied;
			}
		}));
	}
}
