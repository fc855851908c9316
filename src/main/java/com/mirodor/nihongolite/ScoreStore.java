/*
 * Keeps two SharedPreferences files. "scores" maps the mode plus a topic tag to a score, and
 * "states" maps a topic title to the set of question indices answered right at the first try.
 * Scores follow whatever mode UserSettings reports at each call, so each mode reads and writes its
 * own scores. saveTopicStates records indices, and getUnreadItems filters questions by them.
 */
package com.mirodor.nihongolite;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton store of the saved scores, by mode and topic tag, and of the questions answered right
 * at the first try in practice mode, by topic title.
 *
 */
public class ScoreStore {

	private static ScoreStore instance = null;

	/**
	 * A reference to the settings singleton, which reads the file at each call, so the mode used
	 * is always the one saved last.
	 */
	private UserSettings prefs = UserSettings.getInstance();

	protected ScoreStore() {} //restrict instantiation

	public static ScoreStore getInstance() {
		if (instance == null) {
			instance = new ScoreStore();
		}
		return instance;
	}

	/**
	 * Storage is reached through the application context at each use.
	 */
	private SharedPreferences store(String name) {
		return MyAppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Saves the score of a topic for the mode in force.
	 */
	public void saveScore(String tag, int score) {
		// The key is the mode number followed by the tag; for example, mode 1 and tag HIRA give
		// 1HIRA, so practice and exam scores are kept apart.
		store("scores").edit().putInt(prefs.getMode() + tag, score).apply();
	}

	int getScore(String tag) {
		// A topic never scored in this mode reads as 0.
		return store("scores").getInt(prefs.getMode() + tag, 0);
	}

	/**
	 * Puts the saved score of the topic at the list's position into it and returns its percent.
	 */
	public int loadScore(TopicList list) {
		TopicProgress topic = list.getTopic(list.getPosition());
		return topic.setScore(getScore(topic.getSubtitle()));
	}

	/**
	 * Adds the questions of this session that were answered right at the first try to those
	 * already saved for the topic.
	 */
	public void saveTopicStates(String title, ArrayList<SessionData> questions) {
		// The set returned by SharedPreferences must not be modified, so it is copied first.
		// Indices are stored as strings because the file holds string sets, and a repeated index
		// collapses into one entry.
		Set<String> reviewed = new HashSet<String>(store("states").getStringSet(title, new HashSet<String>()));
		for (SessionData q : questions) {
			if (q.isReviewed()) {
				reviewed.add(String.valueOf(q.getIndex()));
			}
		}
		store("states").edit().putStringSet(title, reviewed).apply();
	}

	/**
	 * Returns the questions of the topic that are not saved as answered right.
	 */
	public ArrayList<SessionData> getUnreadItems(String title, ArrayList<SessionData> all) {
		// With nothing saved, the empty default leaves every question unread. For example, saved
		// {0, 2} over questions 0, 1 and 2 returns only question 1.
		Set<String> reviewed = store("states").getStringSet(title, new HashSet<String>());
		ArrayList<SessionData> unread = new ArrayList<SessionData>();
		for (SessionData q : all) {
			if (!reviewed.contains(String.valueOf(q.getIndex()))) {
				unread.add(q);
			}
		}
		return unread;
	}

	/**
	 * Forgets which questions of the topic were answered right.
	 */
	public void clearPrefs(String title) {
		// Only the states entry is removed; the topic's scores stay saved.
		store("states").edit().remove(title).apply();
	}
}
