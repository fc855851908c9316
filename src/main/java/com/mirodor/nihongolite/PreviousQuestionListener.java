/*
 * Holds the quiz screen passed at construction and calls its previousQuestion on each click, with
 * no checks of its own.
 */
package com.mirodor.nihongolite;

import android.view.View;

/**
 * Every click steps back to the previous question.
 */
class PreviousQuestionListener implements View.OnClickListener{
	 
	final QuestionActivity activity;
	 
	// The constructor passes a reference to the enclosing activity
	 
	PreviousQuestionListener(QuestionActivity activity) {
	        this.activity = activity;
	    }
	 
	    public void onClick(View v) {
	    	activity.previousQuestion();
	    }
}
