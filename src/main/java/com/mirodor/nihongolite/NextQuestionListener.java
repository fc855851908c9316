/*
 * Handles the next-question button. On the last question of the activity's list it starts
 * FinishActivity, passing the topic name, user name, user mode and topic position as extras;
 * otherwise it asks the activity to advance.
 */
package com.mirodor.nihongolite;

import android.content.Intent;
import android.view.View;

/**
 * This is a click listener for the next question button.
 * 
 *
 */
class NextQuestionListener implements View.OnClickListener {
	
		final QuestionActivity activity;
	    NextQuestionListener(QuestionActivity activity) {
	        this.activity = activity;
	    }
	 
	    public void onClick(View v) {
    		// With three questions, index 2 is the last, so a click there finishes the topic
    		// instead of advancing.
    		if (activity.currentIndex == activity.questions.size() - 1) {
    			Intent intent = new Intent(activity, FinishActivity.class); 			
    			intent.putExtra("com.mirodor.nihongolite.topicName", activity.topicName);
    		 	intent.putExtra("com.mirodor.nihongolite.userName", activity.userName);
    		 	intent.putExtra("com.mirodor.nihongolite.userMode", activity.userMode);
    		 	intent.putExtra("com.mirodor.nihongolite.topicPosition", activity.topicPosition);
    			activity.startActivity(intent);
    		} else {
    			activity.nextQuestion();
    		}
	    }
}
