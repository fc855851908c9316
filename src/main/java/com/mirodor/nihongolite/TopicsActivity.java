/*
 * Reloads TopicList on create and shows each row as the title, two spaces and the percent. A tap
 * on a done topic starts QuestionActivity with the topic's title, subtitle, category and row as
 * extras. A tap on a locked topic stores the row in TopicList and opens the purchase prompt. Both
 * the long press and the top bar button go to ScoreDialogs' reset prompt, and onResume redraws
 * when TopicList's flag is set.
 */
package com.mirodor.nihongolite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the topics with their percent in the mode in force. A done topic opens the quiz, one
 * that is not done opens the purchase prompt; scores are reset from the top bar or by a long
 * press on a topic.
 *
 */
public class TopicsActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	private TopicList progressStore = TopicList.getInstance();
	private ArrayAdapter<TopicProgress> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics);

		// built again, so the items carry the mode in force and its saved scores
		progressStore.load();

		TopBarController.getInstance().applyScreenState(2, TopicsActivity.this);
		findViewById(R.id.ibResetAllScores).setOnClickListener(this);

		// The adapter wraps the list that TopicList owns, so after changes there only
		// notifyDataSetChanged is needed.
		adapter = new ArrayAdapter<TopicProgress>(this, android.R.layout.simple_list_item_1,
				progressStore.getTopics()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				TopicProgress topic = getItem(position);
				// Row text such as "Hiragana  66%" replaces the default text of the item.
				row.setText(topic.getTitle() + "  " + topic.getPercent() + "%");
				return row;
			}
		};
		ListView list = findViewById(R.id.lvTopics);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws only when the flag is set; refreshTopics clears it, so the next resume skips the
		// redraw.
		if (progressStore.isUpdated()) {
			refreshTopics();
		}
	}

	/**
	 * Shows the topics' current state and clears the update flag.
	 */
	void refreshTopics() {
		adapter.notifyDataSetChanged();
		progressStore.setUpdated(false);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicProgress topic = progressStore.getTopic(position);
		if (topic.isDone()) {
			Intent intent = new Intent(this, QuestionActivity.class);
			intent.putExtra("com.mirodor.nihongolite.topicName", topic.getTitle());
			intent.putExtra("com.mirodor.nihongolite.topic", topic.getSubtitle());
			intent.putExtra("com.mirodor.nihongolite.topicType", topic.getCategory());
			// QuestionActivity passes this row on to the finish screen, as QuizTest checks.
			intent.putExtra("com.mirodor.nihongolite.topicPosition", position);
			startActivity(intent);
		} else {
			// A locked topic never starts the quiz; its row is stored in TopicList before the
			// prompt opens.
			progressStore.setPosition(position);
			ScoreDialogs.showPurchasePrompt(this);
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ScoreDialogs.showResetPrompt(this, adapter, 1, position);
		// Returning true consumes the long press, so the item click does not fire as well.
		return true;
	}

	/**
	 * The top bar's reset button resets every topic.
	 */
	public void onClick(View v) {
		// This listener is registered only on the reset-all button, so any click here comes from
		// that button.
		ScoreDialogs.showResetPrompt(this, adapter, 0, 0);
	}
}
