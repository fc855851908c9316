/*
 * Keeps one topic's title, subtitle, category, message, note, done flag, question total and two
 * separate scores, one for exam and one for practice. The mode is read from UserSettings once,
 * when the object is created. Every score read, write and percentage then uses the score for that
 * mode: 2 selects exam, and any other value selects practice.
 */
package com.mirodor.nihongolite;

/**Java class to hold score & progress data for a single topic. 
 * 
 */
public class TopicProgress {

	private UserSettings prefs = UserSettings.getInstance();
	
	/**
	 * Captured at construction, so a later mode change in UserSettings is not seen by this object.
	 */
	int mode = prefs.getMode();
	private String title = "";
	private String subtitle = "";
	private String category = "";
	private boolean done = false;
	private int examScore = 0;
	private int practiceScore = 0;
	private int total = 0;
	private String message = "";
	private String note = "";
	
	public int setScore(int score) {
		
		/** Manually update internal score and return value for percent correct.
		 *
		 */

		if (mode == 2) { //exam mode
			examScore = score;
			return getPercent();
		}
		else { //practice mode
			practiceScore = score;
			return getPercent();
		}
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDone(boolean done) {
		this.done = done;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setMessage(String msg) {
		this.message = msg;
	}

	public boolean isDone() {
		return done;
	}


	public String getMessage() {
		return message;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public int getScore() {
		if (mode == 2) { //exam mode
			return examScore;
		} else { //practice mode
			return practiceScore;
		}
	}
	
	public int getTotal() {
		return total;
	}

	public int getPercent() {
		// Integer division truncates: 7 correct of 9 gives 700 / 9 = 77. A zero total gives 0
		// instead of dividing by zero.
		return (total == 0)? 0 : (mode == 2)? (examScore * 100) / total : (practiceScore * 100) / total;
	}

	public int incrementScore() {
		if (mode == 2) { //exam mode
			examScore++;
			return getPercent();
		} else { //practice mode
			practiceScore++;
			return getPercent();
		}
	}
	
}
