package com.mirodor.nihongolite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class is used to display and parse questions.
 * 
 */
public class QuestionActivity extends Activity {

	private boolean answered, sound, pause, hide,
			adsEnabled;

	String topicName, userName;
	int userMode;

	// Question Set : - holds reviewed as well as unread questions of this
	// session.
	ArrayList<SessionData> questions = new ArrayList<SessionData>();
	// Question Bank
	private ArrayList<SessionData> allQuestions = new ArrayList<SessionData>();

	// index to access questions
	int currentIndex = -1;
	// holds correct answer for current question
	private String correctAnswer = "";

	private TextView choiceView1;
	private TextView choiceView2;
	private TextView choiceView3;
	private TextView choiceView4;
	private WebView questionWebView;
	private TextView questionTextView;
	private ImageView questionImageView;

	private ImageButton nextButton;
	private ImageButton prevButton;
	private TextView nextCountView;
	private TextView prevCountView;
	private TextView scoreView;

	int topicPosition = 0;
	private String topicTag;
	private String topicType;

	private SessionData currentQuestion = new SessionData();
	private Handler handler = new Handler();
	final Context context = this;

	XmlResourceParser questionParser;

	// setting up resources
	private UserSettings userInfo = UserSettings.getInstance();
	ScoreStore scoreStore = ScoreStore.getInstance();
	private TopicList progressStore = TopicList.getInstance();

	/**
	 * Method used to show question's Choices, their clickable state and
	 * background color.
	 * 
	 * @param q
	 *            : Question to be displayed.
	 */
	private void showQuestionChoices(SessionData q) {

		choiceView1 = findViewById(R.id.choice1);
		choiceView2 = findViewById(R.id.choice2);
		choiceView3 = findViewById(R.id.choice3);
		choiceView4 = findViewById(R.id.choice4);

		// display choices only for mock and practice
		if (topicType.equals("G") || topicType.equals("I")) {
			choiceView1.setVisibility(View.GONE);
			choiceView2.setVisibility(View.GONE);
			choiceView3.setVisibility(View.GONE);
			choiceView4.setVisibility(View.GONE);
		} else {
			// shuffling options
			shuffleChoices(q);

			choiceView1.setText(q.getAnswerAt(0));
			choiceView2.setText(q.getAnswerAt(1));

			// INVISIBLE keeps the empty slot's space, so the layout does not shift.
			if (q.getAnswerAt(2).equals("")) {
				choiceView3.setVisibility(View.INVISIBLE);
			} else {
				choiceView3.setText(q.getAnswerAt(2));
				choiceView3.setVisibility(View.VISIBLE);
			}

			if (q.getAnswerAt(3).equals("")) {
				choiceView4.setVisibility(View.INVISIBLE);
			} else {
				choiceView4.setText(q.getAnswerAt(3));
				choiceView4.setVisibility(View.VISIBLE);
			}

			// A finished question is shown locked, with only the correct choice green.
			if (q.isFinished()) {
				setChoiceClickable("All", 0, false);
				for (int i = 0; i < 4; i++) {
					if (q.getAnswerAt(i).equals(correctAnswer)) {
						setChoiceColor("One", i, "#1BE063");
					} else {
						setChoiceColor("One", i, "#FFFFFF");
					}
				}
			} else {
				setChoiceClickable("All", 0, true);
				setChoiceColor("All", 0, "#FFFFFF");
			}
		}
	}

	/**
	 * "All" colours all four choices and ignores pos. Otherwise only pos 0 to 3 has an effect.
	 */
	private void setChoiceColor(String all, int pos, String color) {
		if (all.equals("All")) {
			choiceView1.setBackgroundColor(Color.parseColor(color));
			choiceView2.setBackgroundColor(Color.parseColor(color));
			choiceView3.setBackgroundColor(Color.parseColor(color));
			choiceView4.setBackgroundColor(Color.parseColor(color));
		} else {
			switch (pos) {
			case 0:
				choiceView1.setBackgroundColor(Color.parseColor(color));
				break;
			case 1:
				choiceView2.setBackgroundColor(Color.parseColor(color));
				break;
			case 2:
				choiceView3.setBackgroundColor(Color.parseColor(color));
				break;
			case 3:
				choiceView4.setBackgroundColor(Color.parseColor(color));
				break;
			}
		}

	}

	private void setChoiceClickable(String all, int pos, boolean state) {
		if (all.equals("All")) {
			choiceView1.setClickable(state);
			choiceView2.setClickable(state);
			choiceView3.setClickable(state);
			choiceView4.setClickable(state);
		} else {
			switch (pos) {
			case 0:
				choiceView1.setClickable(state);
				break;
			case 1:
				choiceView2.setClickable(state);
				break;
			case 2:
				choiceView3.setClickable(state);
				break;
			case 3:
				choiceView4.setClickable(state);
				break;
			}
		}
	}

	/**
	 * Method used to parse question and its choices. Skip the range of tags and
	 * parse only question details which are enclosed in [ TAGS=== PLIST >
	 * (each topic namein list
	 * >string/plist/(each question)key/(question)/dict/key :
	 * UserName,Explanation,AuthorName,QuestionID
	 * /key/array/string/(choice1)/string/(choice2
	 * )/string/(choice3)/string/(choice4)/key/(answer
	 * )string/key/(Tag)/string/key/(Category) ]
	 * 
	 * @param parser
	 *            : used to set the value to questions.
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void parseQuestions(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		int level = 6;

		level = skipToDepth(parser, parser.getDepth(), level, 1);
		int questionID = 0;

		// Stops once the parser climbs above depth 6, leaving this topic's question block. Indices
		// run from 0 in document order.
		while (level >= 6) {
			if (parser.getDepth() < 6)
				skipToDepth(parser, parser.getDepth(), 6, 1);
			if (parser.getEventType() == XmlPullParser.START_TAG) {

				if (parser.getName().equals("key")) {
					SessionData q = new SessionData();
					q.setIndex(questionID++);
					// gets the tag name (Question name)
					q.setQuestion(parser.nextText());
					// Moves from the question key down to the first choice string at depth 8. The
					// second call does nothing once it is there.
					skipToDepth(parser, parser.getDepth(), 8, 1);
					skipToDepth(parser, parser.getDepth(), 8, 1);
					// Choice strings are read in order into slots 0, 1, 2 and so on. The array's
					// end tag at depth 7 ends the loop below.
					int pos = 0;
					// enters at dict level and start parsing question and
					// its
					// choices
					while (parser.getDepth() == 8) {
						if (parser.getEventType() == XmlPullParser.START_TAG) {
							if (parser.getName().equals("string")) {
								q.setAnswerAt(pos++, parser.nextText());
							}
						}
						parser.next();
					}

					// Scans the question's keys at depth 7 for "Answer". The question dict's end
					// tag at depth 6 ends the scan.
					while (parser.getDepth() == 7) {
						if (parser.getEventType() == XmlPullParser.START_TAG) {
							if (parser.getName().equals("key")) {
								if (parser.nextText().equals("Answer")) {
									parser.next();
									String answer = parser.nextText();
									q.setAnswerAt(pos++, answer);
									// The answer fills the next two slots. With four choices it
									// lands at index 4, which showQuestion reads as the correct
									// answer.
									q.setAnswerAt(pos++, answer);
								}
							}
						}
						parser.next();
					}
					allQuestions.add(q);
				}
			}
			parser.next();
			level = parser.getDepth();
		}
	}

	/**
	 * Method used to shuffle question's choices.
	 * 
	 * @param question
	 *            : Question to be displayed.
	 */
	private void shuffleChoices(SessionData question) {
		// For Shuffling : put into a list, shuffle, and put back
		ArrayList<String> copy = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			if (!question.getAnswerAt(i).equals(""))
				copy.add(question.getAnswerAt(i));
		}
		Collections.shuffle(copy);
		// Blank choices move to the end, e.g. "a","","b","c" becomes three shuffled texts and then
		// "" at index 3. Index 4 is untouched, and the question is reshuffled each time it is
		// shown.
		for (int i = 0; i < 4; i++) {
			if (i < copy.size())
				question.setAnswerAt(i, copy.get(i));
			else
				question.setAnswerAt(i, "");
		}
	}

	/**
	 * Method to compare current tag with question records tag.
	 * 
	 * @param parser
	 *            : used to parse current tag value.
	 * @param tag
	 *            : current tag
	 * @return true if both tags matches.
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private boolean matchesTag(XmlPullParser parser, String tag)
			throws IOException, XmlPullParserException {
		boolean status = false;
		int level = 5;

		// Consumes events up to the first "Tag" key at depth 5, even when it does not match.
		// Leaving depth 5 returns false.
		while (parser.getDepth() == level) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (parser.getName().equals("key")) {
					if (parser.nextText().equals("Tag")) {
						parser.next();
						String questionTag = parser.nextText();
						if (questionTag.equals(tag)) {
							status = true;
						}
						break;
					}
				}
			}
			parser.next();
		}

		return status;
	}

	/**
	 * Method to updated the score for current topic
	 */
	private void updateScoreView() {
		int p = progressStore.getTopic(topicPosition).incrementScore();
		scoreView.setText(p + "%");
	}

	/**
	 * Method used to skip the form range of tags
	 * 
	 * @param parser
	 *            : used to parse tags.
	 * @param level
	 *            : current tag depth
	 * @param depth
	 *            : depth to be skipped
	 * @param order
	 *            : 1 - advance while below depth, 2 - advance while at or
	 *            above depth
	 * @return set level to current tag depth.
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public int skipToDepth(XmlPullParser parser, int level, int depth, int order)
			throws IOException, XmlPullParserException {
		// Order 1 advances until the depth reaches depth; order 2 advances until it drops below.
		// Any other order returns level unchanged.
		switch (order) {
		case 1:
			while (level < depth) {
				parser.next();
				level = parser.getDepth();
			}
			break;
		case 2:
			while (level >= depth) {
				parser.next();
				level = parser.getDepth();
			}
			break;
		}
		return level;
	}

	/**
	 * Method used to display Next Question, or to open the finish screen after
	 * the last one.
	 */
	public void nextQuestion() {

		// end test if at finish
		if (currentIndex == questions.size() - 1) {

			// This branch is also reached with an empty list: currentIndex -1 equals size - 1, so
			// the finish screen opens at once. The finish call in onPause then closes this screen.
			Intent intent = new Intent(this, FinishActivity.class);
			intent.putExtra("com.mirodor.nihongolite.topicName", topicName);
			intent.putExtra("com.mirodor.nihongolite.userName", userName);
			intent.putExtra("com.mirodor.nihongolite.userMode", userMode);
			intent.putExtra("com.mirodor.nihongolite.topicPosition",
					topicPosition);
			startActivity(intent);

		}

		else {
			currentIndex++;
			// When online and the topic has choices, the arrows are hidden, so moving on depends
			// on answering: at once, or with the next arrow when pause is on.
			if (adsEnabled && !topicType.equals("G") && !topicType.equals("I")) {
				prevButton.setVisibility(View.GONE);
				prevCountView.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
				nextCountView.setVisibility(View.GONE);
			} else {
				// Examination mode (2) never shows the previous arrow.
				if (currentIndex == 0 || userMode == 2) {
					prevButton.setVisibility(View.INVISIBLE);
					prevCountView.setVisibility(View.INVISIBLE);
				} else {
					prevButton.setVisibility(View.VISIBLE);
					prevCountView.setVisibility(View.VISIBLE);
				}
			}
			showQuestion(topicType);
		}
	}

	/**
	 * Method used to show question and its choices and also for image and html
	 * question types.
	 * 
	 * @param type
	 *            : current question type.
	 */
	@SuppressLint("DefaultLocale")
	public void showQuestion(String type) {

		// Reset for every shown question. One wrong pick clears it, so only a first-try correct
		// answer is marked reviewed and refreshes the score.
		answered = true;

		prevCountView.setText("" + currentIndex);

		if (currentIndex == questions.size() - 1) {
			nextCountView.setText("End");

		} else {
			// E.g. 10 questions at index 3 show 3 before and 6 after.
			int nextQuestions = questions.size() - currentIndex - 1;
			nextCountView.setText("" + nextQuestions);
		}

		currentQuestion = questions.get(currentIndex);

		// Must be set before showQuestionChoices, which compares the choices to it when colouring
		// a finished question.
		correctAnswer = currentQuestion.getAnswerAt(4);

		// if question is image type
		if (type.equals("C") || type.equals("I")) {
			// Also, to know image number from question text.
			String name = currentQuestion.getQuestion();
			// The image name is "i" plus the lowercased text before the first dot, e.g. "Q12.jpg"
			// gives "iq12". Text without a dot throws here.
			String imageName = "i"
					+ name.substring(0, name.indexOf('.')).toLowerCase();
			int id = getResources().getIdentifier(imageName, "drawable",
					getPackageName());

			questionWebView.setVisibility(View.GONE);
			questionTextView.setVisibility(View.GONE);
			questionImageView.setVisibility(View.VISIBLE);
			questionImageView.setImageResource(id);
			// if question is html type
		} else if (type.equals("W")) {
			questionImageView.setVisibility(View.GONE);
			questionTextView.setVisibility(View.GONE);
			questionWebView.setVisibility(View.VISIBLE);
			questionWebView.setBackgroundColor(Color.parseColor("#EEECEC"));
			questionWebView.loadData(currentQuestion.getQuestion(),
					"text/html", null);
			// if question is of text type
		} else {
			questionImageView.setVisibility(View.GONE);
			questionWebView.setVisibility(View.GONE);
			// for no html tags and all question types
			questionTextView.setVisibility(View.VISIBLE);
			questionTextView.setText(currentQuestion.getQuestion());
		}

		showQuestionChoices(currentQuestion);
	}

	/**
	 * Method used to load all questions of a topic. Parse errors are shown as
	 * a toast and the parser is always closed.
	 * 
	 * @param parser
	 *            : used to parse all question details.
	 * @param topicTag
	 *            : selected topic tag.
	 */

	public void loadTopicQuestions(XmlPullParser parser, String topicTag) {
		// The parser must be an XmlResourceParser, because the finally block casts and closes it.
		// After a parse error allQuestions may be partial or empty.
		try {
			int level = 5;

			parser.next();
			level = parser.getDepth();

			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {

				while (level < 5) {
					parser.next();
					int temp = parser.getDepth();
					if (temp < level) {
						break;
					}
					level = temp;
				}

				// On a tag mismatch, the rest of that depth-5 subtree is skipped before the next
				// one is tested.
				if (level == 5 && matchesTag(parser, topicTag)) {
					parseQuestions(parser);
					return;
				}

				level = skipToDepth(parser, level, 5, 2);
			}

		} catch (XmlPullParserException e) {
			Toast.makeText(this, "ERROR: Failed to parse XML!\n" + e,
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(this, "ERROR: IOException!\n" + e, Toast.LENGTH_LONG)
					.show();
		} finally {
			((XmlResourceParser) parser).close();
		}
	}

	/**
	 * Method used to display Previous Question and to hide or display the
	 * arrows.
	 */
	public void previousQuestion() {

		currentIndex--;

		// disable prevButton if at start
		if (currentIndex == 0) {
			prevButton.setVisibility(View.INVISIBLE);
			prevCountView.setVisibility(View.INVISIBLE);
		}
		nextButton.setVisibility(View.VISIBLE);
		nextCountView.setVisibility(View.VISIBLE);
		showQuestion(topicType);
	}

	/**
	 * This method is used in method defined in xml file. ex: android:onClick =
	 * "function()"
	 * 
	 * @param currentButton
	 *            : the clicked choice.
	 */
	public void choiceClickHandler(View currentButton) {

		TextView choice = findViewById(currentButton.getId());

		// compare choice to the answer

		if (choice.getText().equals(correctAnswer)) {

			// True only if no wrong choice was picked during this showing.
			questions.get(currentIndex).setReviewed(answered);

			choice.setBackgroundColor(Color.parseColor("#1BE063"));
			setChoiceClickable("All", 0, false);
			questions.get(currentIndex).setFinished(true);

			// refresh the score if answered without a wrong choice
			if (answered) {
				updateScoreView();
			}

			// With pause false the next question appears after 700 ms. With it true the user
			// moves on with the next arrow, shown here as it is hidden when online.
			if (!pause) {
				// wait for 0.7 seconds before showing next question
				handler.postDelayed(new AdvanceRunnable(this), 700);

			} else {
				nextButton.setVisibility(View.VISIBLE);
				nextCountView.setVisibility(View.VISIBLE);
			}
		} else {

			answered = false;
			questions.get(currentIndex).setReviewed(answered);

			choice.setBackgroundColor(Color.parseColor("#FC5170"));
			// Only the wrong choice is locked; the others stay clickable.
			choice.setClickable(false);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.question);

		Bundle extras = getIntent().getExtras();
		topicName = extras.getString("com.mirodor.nihongolite.topicName");
		topicTag = extras.getString("com.mirodor.nihongolite.topic");
		topicType = extras.getString("com.mirodor.nihongolite.topicType");
		topicPosition = extras.getInt("com.mirodor.nihongolite.topicPosition");

		setTitle(topicName);

		progressStore.setPosition(topicPosition);
		if (progressStore.getTopic(topicPosition).isDone()) {
			progressStore.setUpdated(true);
		}

		userName = userInfo.getName();
		userMode = userInfo.getMode();

		sound = userInfo.isSound();
		pause = userInfo.isPause();
		hide = userInfo.isHide();
		// setting up resources for question view fields

		questionWebView = findViewById(R.id.question);
		questionTextView = findViewById(R.id.tvQuestion);
		questionImageView = findViewById(R.id.imageQuestion);

		nextCountView = findViewById(R.id.tvNextCount);
		prevCountView = findViewById(R.id.tvPrevCount);

		nextButton = findViewById(R.id.btNext);
		prevButton = findViewById(R.id.btPrev);

		WebSettings settings = questionWebView.getSettings();
		settings.setDefaultFontSize(20);
		settings.setDefaultTextEncodingName("utf-8");

		nextButton.setOnClickListener(new NextQuestionListener(this));

		prevButton.setOnClickListener(new PreviousQuestionListener(this));

		// Done topics read their questions from the free resource. Loading must come before the
		// question list is chosen below, which reads allQuestions.
		if (progressStore.getTopic(topicPosition).isDone()) {
			questionParser = getResources().getXml(R.xml.free);
		} else {
			questionParser = getResources().getXml(-1);
		}

		// Load all questions in question activity
		loadTopicQuestions(questionParser, topicTag);

		TopBarController.getInstance().applyScreenState(3,
				QuestionActivity.this);
		// setting up score
		int percent = scoreStore.loadScore(progressStore);
		scoreView = findViewById(R.id.score);
		scoreView.setText(percent + "%");

		boolean isOnline = new ConnectivityChecker().isOnline(this);
		adsEnabled = isOnline;
		UrlBanner.getInstance().showUrl(QuestionActivity.this, isOnline);
		AdBanner.getInstance().showAd(QuestionActivity.this, isOnline);

		prevButton.setVisibility(View.VISIBLE);
		prevCountView.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		nextCountView.setVisibility(View.VISIBLE);

		Log.v("QA on create : ", "arrows visibility set");

		// Practice mode (1) takes only unread items, and any other mode uses all questions. In
		// that case the shuffle reorders allQuestions itself.
		if (userMode == 1) {
			// Practice mode
			questions = scoreStore.getUnreadItems(topicName, allQuestions);
		} else {
			// Mock mode
			questions = allQuestions;
		}
		// random order
		Collections.shuffle(questions);

		// Moves currentIndex from -1 to 0 and shows the first question, so the views and the list
		// must be ready first.
		nextQuestion();

	}

	/**
	 * Saves the score and, in practice mode, the question states.
	 */
	@Override
	public void onPause() {
		// Runs before super.onPause and finish, so the score and states are saved on every exit.
		scoreStore.saveScore(topicTag, progressStore.getTopic(topicPosition)
				.getScore());

		if (userMode == 1)
			scoreStore.saveTopicStates(topicName, questions);

		super.onPause();

		// Leaving the screen, including for the finish screen, ends the session. Coming back
		// starts again from onCreate.
		finish();
	}
}
