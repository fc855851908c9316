/*
 * Holds one question's text, up to five answer strings in fixed slots 0 to 4, an index, and
 * finished and reviewed flags; callers read and write answers by slot number.
 */
package com.mirodor.nihongolite;

/**
 * Container class for an index, question text, up to five answers and status flags.
 * 
 *
 */
public class SessionData {

	//summary data
	private int index = 0;
	private String question = "";
	private String answer0 = "";
	private String answer1 = "";
	private String answer2 = "";
	private String answer3 = "";
	private String answer4 = "";
	private boolean finished = false;
	private boolean reviewed = false;
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * Slots outside 0 to 4 are ignored. The marker "DO_NOT_SHOW" is stored as an empty string, so
	 * a later read returns "" and not the marker. value must not be null, since equals is called
	 * on it.
	 */
	public void setAnswerAt(int index, String value) {
		if (value.equals("DO_NOT_SHOW")) {
			value = ""; //marker value is stored as an empty answer
		}
		switch (index) {
		case 0:
			answer0 = value;
			break;
		case 1:
			answer1 = value;
			break;
		case 2:
			answer2 = value;
			break;
		case 3:
			answer3 = value;
			break;
		case 4:
			answer4 = value;
			break;
		default:
			break;
		}
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public String getQuestion() {
		return question;
	}
	
	/**
	 * An index outside 0 to 4 returns the empty string, the same as an unset slot.
	 */
	public String getAnswerAt(int index) {
		String value = "";
		switch (index) {
		case 0:
			value = answer0;
			break;
		case 1:
			value = answer1;
			break;
		case 2:
			value = answer2;
			break;
		case 3:
			value = answer3;
			break;
		case 4:
			value = answer4;
			break;
		default:
			break;
		}
		return value;
	}

	public void setReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}

	public boolean isFinished() {
		return finished;
	}
	
	public boolean isReviewed() {
		return reviewed;
	}

}
