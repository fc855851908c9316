/*
 * On create, inflates the settings form, wires the help, email and topics buttons to listeners
 * that hold this activity, and fills each field from UserSettings. saveSettings does the reverse,
 * mapping the fields back into one save call.
 */
package com.mirodor.nihongolite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * The launcher screen: name, mode and switches, with links to help, email and topics.
 *
 */
public class SettingsActivity extends Activity {

	/**
	 * The shared singleton, so values saved here are what the other screens read.
	 */
	private UserSettings userInfo = UserSettings.getInstance();

	private EditText nameEdit;
	private RadioButton examButton;
	private CheckBox soundBox;
	private CheckBox pauseBox;
	private CheckBox hideBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		TopBarController.getInstance().applyScreenState(1, SettingsActivity.this);
		findViewById(R.id.ibHelp).setOnClickListener(new SettingsHelpListener(this));
		findViewById(R.id.ibEmail).setOnClickListener(new SettingsEmailListener(this));
		findViewById(R.id.btTopics).setOnClickListener(new SettingsTopicsListener(this));

		// Kept in fields so that saveSettings can read them later.
		nameEdit = findViewById(R.id.etName);
		examButton = findViewById(R.id.rbExam);
		soundBox = findViewById(R.id.cbSound);
		pauseBox = findViewById(R.id.cbPause);
		hideBox = findViewById(R.id.cbHide);

		// show the saved values
		nameEdit.setText(userInfo.getName());
		((RadioButton) findViewById(userInfo.getMode() == 2 ? R.id.rbExam : R.id.rbPractice)).setChecked(true);
		soundBox.setChecked(userInfo.isSound());
		pauseBox.setChecked(userInfo.isPause());
		hideBox.setChecked(userInfo.isHide());
	}

	/**
	 * Writes the values on screen to UserSettings.
	 */
	void saveSettings() {
		// Mode is 2 when the exam button is checked and 1 otherwise. This matches onCreate, which
		// checks exam only for mode 2 and practice for any other value.
		userInfo.save(nameEdit.getText().toString(), examButton.isChecked() ? 2 : 1, soundBox.isChecked(),
				pauseBox.isChecked(), hideBox.isChecked());
	}
}
