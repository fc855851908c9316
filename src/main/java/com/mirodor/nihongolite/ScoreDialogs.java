package com.mirodor.nihongolite;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Generates the topic purchase and score reset dialogs.
 * Uses the ScoreStore instance to reset saved scores.
 *
 */
public class ScoreDialogs {

	/**
	 * The reset and purchase listeners read these static fields on click, so each prompt sets them
	 * before showing its dialog. Opening a second prompt first overwrites them.
	 */
	static Context context;
	static ArrayAdapter<TopicProgress> adapter;
	static int mode;
	static int topicScope;
	static int topicIndex;
	static String message;
	static String note;
	static TopicList tplst = TopicList.getInstance();
	private static UserSettings prefs = UserSettings.getInstance();
	static ScoreStore scores = ScoreStore.getInstance();

/**
 * Confirmation prompt for in-app purchase of additional topics
 * 
 *
 */
	public static void
	showPurchasePrompt(Context context) {
		ScoreDialogs.context = context; //save current context for use in dialog listeners
		// The topic comes from the position held by the topic list, not from a caller argument.
		topicIndex = tplst.getPosition();
		message = tplst.getTopic(topicIndex).getMessage();
		note = tplst.getTopic(topicIndex).getNote();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
		.setPositiveButton(R.string.dialog_buy, new BuyConfirmListener())
		.setNegativeButton(R.string.dialog_not_now, new BuyCancelListener());
		AlertDialog topicsDialog = builder.create();
		topicsDialog.show();
	}

/**
 * Confirmation prompt for resetting scores in the current mode
 * 
 *
 */
	public static 	void showResetPrompt(Context context, ArrayAdapter<TopicProgress> adapter, int scope, int index) {
		ScoreDialogs.context = context; //save current context for use in dialog listeners
		ScoreDialogs.mode = prefs.getMode();
		ScoreDialogs.adapter = adapter;
		topicScope = scope;  //static field in this class
		topicIndex = index;  //static field in this class
		String scopeLabel;
		String modeLabel;
		// Mode 1 is labelled practice; any other value is labelled exam.
		if (mode == 1) {
			modeLabel = "practice";
		} else {
			modeLabel = "exam";
		}
		// Scope 0 means every topic. Any other scope uses the single topic at topicIndex, which
		// must be a valid position in the list.
		if (topicScope == 0) {
			scopeLabel = "Reset " + modeLabel + " scores for all topics?";
		} else {
			scopeLabel = "Reset " + modeLabel + " scores for " + tplst.getTopic(topicIndex).getTitle() + "?";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(scopeLabel)
		.setPositiveButton(R.string.dialog_reset, new ResetConfirmListener())
		.setNegativeButton(R.string.dialog_cancel, new ResetCancelListener());
		AlertDialog confirmDialog = builder.create();
		confirmDialog.show();
	}

}
