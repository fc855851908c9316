package com.mirodor.nihongolite;

class AdvanceRunnable implements Runnable{
	 
	final QuestionActivity activity;
	 
	// The constructor passes a reference to the enclosing activity
	 
	AdvanceRunnable(QuestionActivity activity) {
	        this.activity = activity;
	    }
	 
	    /**
	     * Advances without the last-question check that NextQuestionListener performs.
	     */
	    public void run() {
	    	activity.nextQuestion();
	    }
}
