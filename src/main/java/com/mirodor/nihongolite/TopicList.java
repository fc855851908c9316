/*
 * Parses the topic entries of the XML resource into TopicProgress items, each carrying its saved
 * score for the current mode, and shares one live list with the topics screen. The list starts
 * empty, so load must run before getTopic. The topics screen sets position before it opens a
 * purchase prompt. The updated flag makes that screen redraw on resume.
 */
package com.mirodor.nihongolite;

import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Singleton list of the topics, read from res/xml/topics.xml, with the position of the topic in
 * use and a flag telling the topics screen to refresh.
 *
 */
public class TopicList {

	private static TopicList instance = null;

	private ArrayList<TopicProgress> topics = new ArrayList<TopicProgress>();
	private int position = 0;
	private boolean updated = false;

	protected TopicList() {} //restrict instantiation

	public static TopicList getInstance() {
		if (instance == null) {
			instance = new TopicList();
		}
		return instance;
	}

	/**
	 * Builds the items again, so they read the mode in force and carry its saved scores.
	 */
	void load() {
		// Cleared first, so a repeated load replaces the items instead of appending them. The same
		// list object is kept because the topics adapter holds it.
		topics.clear();
		XmlResourceParser parser = MyAppContext.getContext().getResources().getXml(R.xml.topics);
		try {
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				// Only topic start tags are read; other elements and end tags are skipped.
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("topic")) {
					TopicProgress topic = new TopicProgress();
					topic.setTitle(parser.getAttributeValue(null, "title"));
					topic.setSubtitle(parser.getAttributeValue(null, "subtitle"));
					topic.setCategory(parser.getAttributeValue(null, "category"));
					// Missing attributes fall back to defaults: done to false, total to 0, and
					// message and note to empty strings. Title, subtitle and category stay null.
					topic.setDone(parser.getAttributeBooleanValue(null, "done", false));
					topic.setTotal(parser.getAttributeIntValue(null, "total", 0));
					topic.setMessage(Objects.toString(parser.getAttributeValue(null, "message"), ""));
					topic.setNote(Objects.toString(parser.getAttributeValue(null, "note"), ""));
					// Looked up by subtitle, which ScoreStore prefixes with the mode in force.
					topic.setScore(ScoreStore.getInstance().getScore(topic.getSubtitle()));
					topics.add(topic);
				}
			}
		} catch (XmlPullParserException | IOException e) {
			// Parse and read errors become an unchecked exception, so a broken resource fails at
			// load; the finally block still closes the parser.
			throw new IllegalStateException("topics.xml", e);
		} finally {
			parser.close();
		}
	}

	public int size() {
		return topics.size();
	}

	public TopicProgress getTopic(int i) {
		return topics.get(i);
	}

	/**
	 * Returns the field itself, so what load puts in it shows in any adapter built on it.
	 */
	ArrayList<TopicProgress> getTopics() {
		return topics;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}
}
