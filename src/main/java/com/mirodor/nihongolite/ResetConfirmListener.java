package com.mirodor.nihongolite;

import android.content.DialogInterface;

/**
 * Click listener for Reset button on the score reset confirmation dialog
 * 
 *
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {
	
	/**
	 * Acts on the scope, index and mode captured when showResetPrompt opened the dialog, not on
	 * the current values.
	 */
	public void onClick(DialogInterface dialog, int id) {
		if (ScoreDialogs.topicScope == 0) {
			for (int i = 0; i < (ScoreDialogs.tplst.size()); i++) { //reset scores for all topics
				ScoreDialogs.tplst.getTopic(i).setScore(0); //reset score in TopicProgress object				
				ScoreDialogs.scores.saveScore(ScoreDialogs.tplst.getTopic(i).getSubtitle(), 0); //reset saved score
			}
			// Saved data is cleared by title only in mode 1. Other modes keep it and only zero the
			// scores.
			if (ScoreDialogs.mode == 1) { //practice mode
				for (int i = 0; i < (ScoreDialogs.tplst.size()); i++) {
					ScoreDialogs.scores.clearPrefs(ScoreDialogs.tplst.getTopic(i).getTitle()); //clear saved data for all topics
				}
			}
		} else {
			ScoreDialogs.tplst.getTopic(ScoreDialogs.topicIndex).setScore(0); //reset score in TopicProgress object at index				
			ScoreDialogs.scores.saveScore(ScoreDialogs.tplst.getTopic(ScoreDialogs.topicIndex).getSubtitle(), 0); //reset saved score
			if (ScoreDialogs.mode == 1) { //practice mode
				ScoreDialogs.scores.clearPrefs(ScoreDialogs.tplst.getTopic(ScoreDialogs.topicIndex).getTitle()); //clear saved data for this topic
			}
		}
		// Refreshes the list so the zeroed scores appear at once.
		ScoreDialogs.adapter.notifyDataSetChanged();
		dialog.cancel();
	}
}
