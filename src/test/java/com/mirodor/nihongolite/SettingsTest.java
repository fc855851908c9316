/*
 * Robolectric tests for the settings screen and the top bar shared by all screens. They launch the
 * app as a launcher would, fill in and save the settings, and follow the help and email buttons.
 * They also check which top-bar parts each screen shows and where those parts link. Saved values
 * are read back through the UserSettings singleton and by building a second SettingsActivity, so
 * they must outlive the activity that wrote them.
 */
package com.mirodor.nihongolite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, saved settings, help, email and the top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Throws NullPointerException when the id is not in the screen's layout, so a missing view
	 * fails the test rather than passing.
	 */
	private static int visibility(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void launcherOpensSettingsWithHelpAndEmail() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest through the package manager, so this checks the launcher
		// entry, not just that SettingsActivity can start.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SettingsActivity.class.getName(), launch.getComponent().getClassName());

		// Building with the launch intent gives the activity the same intent a launcher would give
		// it.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
		assertEquals(View.VISIBLE, visibility(settings, R.id.ibHelp));
		assertEquals(View.VISIBLE, visibility(settings, R.id.ibEmail));
		// On the settings screen the Topics link and the score are hidden, and the screen's own
		// title is not clickable, so it does not link to itself.
		assertEquals(View.GONE, visibility(settings, R.id.topics));
		assertEquals(View.GONE, visibility(settings, R.id.score));
		assertFalse(settings.findViewById(R.id.settings).isClickable());
		// Practice is the mode ticked when nothing has been saved yet.
		assertTrue(((RadioButton) settings.findViewById(R.id.rbPractice)).isChecked());
	}

	@Test
	public void settingsAreSavedOnTopicsAndShownAgain() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		((EditText) settings.findViewById(R.id.etName)).setText("Aiko");
		((RadioButton) settings.findViewById(R.id.rbExam)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.cbPause)).setChecked(true);
		((CheckBox) settings.findViewById(R.id.cbHide)).setChecked(true);
		// Saving happens on this click, so the checks below only see the values after it.
		settings.findViewById(R.id.btTopics).performClick();

		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(TopicsActivity.class.getName(), next.getComponent().getClassName());
		UserSettings saved = UserSettings.getInstance();
		// The exam radio button saves as mode 2; practice is mode 1, as TopicsTest uses it.
		assertEquals(2, saved.getMode());
		assertTrue(saved.isPause());
		// Sound was never ticked here, so it saves as false.
		assertFalse(saved.isSound());

		// A fresh activity must load the saved values back into its views.
		SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("Aiko", ((EditText) again.findViewById(R.id.etName)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.rbExam)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.cbSound)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cbHide)).isChecked());
	}

	@Test
	public void helpOpensFromSettingsUnderItsTitle() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.ibHelp).performClick();
		// Robolectric records started intents instead of starting them; this takes the next one,
		// or null when nothing was started.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
		// The help screen reuses the top bar, and its title view, R.id.settings, shows "Help"
		// there.
		assertEquals("Help", ((TextView) help.findViewById(R.id.settings)).getText().toString());
		assertEquals(View.GONE, visibility(help, R.id.ibHelp));
		assertEquals(View.GONE, visibility(help, R.id.ibEmail));
		assertEquals(View.GONE, visibility(help, R.id.topics));
	}

	@Test
	public void emailOpensComposeScreen() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.ibEmail).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, next.getAction());
		// Only the action and the mailto scheme are checked, not the address.
		assertEquals("mailto", next.getData().getScheme());
	}

	@Test
	public void topBarStatesAndLinks() {
		// Saves mode 2 so that the top bar shows the exam label.
		UserSettings.getInstance().save("", 2, false, false, false);
		TopicsActivity topics = Robolectric.setupActivity(TopicsActivity.class);
		assertEquals("EXAM", ((TextView) topics.findViewById(R.id.mode)).getText().toString());
		// The reset-all button appears on the Topics screen only; states 3 and 4 below hide it.
		assertEquals(View.VISIBLE, visibility(topics, R.id.ibResetAllScores));
		assertEquals(View.GONE, visibility(topics, R.id.score));
		assertEquals(View.GONE, visibility(topics, R.id.ibHelp));
		assertFalse(topics.findViewById(R.id.topics).isClickable());
		topics.findViewById(R.id.settings).performClick();
		Intent next = shadowOf(topics).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP returns to an existing SettingsActivity and drops the screens above it,
		// instead of stacking a new one.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);


		// the quiz (3) shows the score, the finish screen (4) does not; both link to Topics
		for (int state : new int[] { 3, 4 }) {
			// A bare Activity holding only the top_bar layout tests TopBarController alone,
			// without building the quiz or finish screens.
			Activity screen = Robolectric.setupActivity(Activity.class);
			screen.setContentView(R.layout.top_bar);
			// applyScreenState works on top-bar views already in the screen, so setContentView
			// must come first.
			TopBarController.getInstance().applyScreenState(state, screen);
			assertEquals(state == 3 ? View.VISIBLE : View.GONE, visibility(screen, R.id.score));
			assertEquals(View.GONE, visibility(screen, R.id.ibResetAllScores));
			assertTrue(screen.findViewById(R.id.topics).isClickable());
			screen.findViewById(R.id.topics).performClick();
			next = shadowOf(screen).getNextStartedActivity();
			assertEquals(TopicsActivity.class.getName(), next.getComponent().getClassName());
		}
	}
}
