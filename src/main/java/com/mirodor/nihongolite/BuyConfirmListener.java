/*
 * Handles the purchase dialog's confirm button. It reads the chosen topic from ScoreDialogs'
 * static fields and buys it by its subtitle. It then either unlocks the topic and refreshes the
 * topics screen, or shows the note.
 */
package com.mirodor.nihongolite;

import android.content.DialogInterface;
import android.widget.Toast;

import com.android.vending.billing.Billing;

/**
 * Click listener for the Buy button on the topic purchase dialog
 *
 *
 */
class BuyConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * Buys the topic captured when showPurchasePrompt opened the dialog. A paid topic is done and
	 * the list refreshed; otherwise it stays locked and the note is shown.
	 */
	public void onClick(DialogInterface dialog, int id) {
		TopicProgress topic = ScoreDialogs.tplst.getTopic(ScoreDialogs.topicIndex);
		if (Billing.buy(topic.getSubtitle())) {
			// Only the topic held in memory is marked done. The cast below requires
			// ScoreDialogs.context to be the TopicsActivity.
			topic.setDone(true);
			((TopicsActivity) ScoreDialogs.context).refreshTopics();
		} else {
			Toast.makeText(ScoreDialogs.context, ScoreDialogs.note, Toast.LENGTH_LONG).show();
		}
		// The dialog is cancelled whether or not the purchase succeeded.
		dialog.cancel();
	}
}
