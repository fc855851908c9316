package com.mirodor.nihongolite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Singleton controller for TopBar appearance and user interaction
 * 
 *
 */
public final class TopBarController {

	/**
	 * The class is final, so instances can only come from getInstance or other code in this
	 * package.
	 */
	protected TopBarController() {} //restrict instantiation

	private UserSettings prefs = UserSettings.getInstance();
	
	private static TopBarController instance = null;
	
	/**
	 * Every applyScreenState call overwrites this, so the link listeners start activities from the
	 * screen applied most recently.
	 */
	Context context; //used by listeners to create new activities
	private TextView settingsLink; //available in all modes
	private View divider1; //hidden in modes 1,5
	private TextView topicsLink; //clickable only in modes 3,4
	private View divider2; //only mode 2
	private TextView modeLabel; //text set in mode 2
	private TextView scoreLabel; //only mode 3
	private TextView scoreText; //only mode 3
	private ImageButton resetAllButton; //only mode 2
	private ImageButton emailButton; //only mode 1
	private ImageButton helpButton; //only mode 1
	
/**
 * Singleton retrieval method.
 * Return new instance if called for the first time; otherwise return existing instance.
 *  
 *
 */
    public static TopBarController getInstance() {
        if (instance == null) {
            instance = new TopBarController();
        }
        return instance;
    }

/**
 * Changes topbar view appearance as defined by screen state code.
 * Reference to Activity is required to identify View objects; assigns click listeners for Settings and Topic links.
 * 
 *
 */
public void
applyScreenState(int screenCode, Activity screen) {
	this.context = screen;
	// Views are looked up again on every call. The layout must contain all ten ids, or a setter
	// below fails with NullPointerException.
	settingsLink = screen.findViewById(R.id.settings);
	divider1 = screen.findViewById(R.id.divider);
	topicsLink = screen.findViewById(R.id.topics);
	divider2 = screen.findViewById(R.id.divider2);
	modeLabel = screen.findViewById(R.id.mode);
	scoreLabel = screen.findViewById(R.id.scoreLabel);
	scoreText = screen.findViewById(R.id.score);
	resetAllButton = screen.findViewById(R.id.ibResetAllScores);
	helpButton = screen.findViewById(R.id.ibHelp);
	emailButton = screen.findViewById(R.id.ibEmail);
	// Setting a click listener also makes the view clickable. The setClickable(false) calls in the
	// switch must therefore come after these lines to disable a link.
	settingsLink.setOnClickListener(new OpenSettingsListener(this));
	topicsLink.setOnClickListener(new OpenTopicsListener(this));
	// Each case changes only the views it names. Any other view keeps the state the layout gave
	// it.
	switch (screenCode) {
	case 1: //Settings label with help and email buttons
		settingsLink.setVisibility(View.VISIBLE);
		settingsLink.setClickable(false);
		divider1.setVisibility(View.GONE);
		topicsLink.setVisibility(View.GONE);
		divider2.setVisibility(View.GONE);
		modeLabel.setVisibility(View.GONE);
		scoreLabel.setVisibility(View.GONE);
		scoreText.setVisibility(View.GONE);
		resetAllButton.setVisibility(View.GONE);
		helpButton.setVisibility(View.VISIBLE);
		helpButton.setClickable(true);
		emailButton.setVisibility(View.VISIBLE);
		emailButton.setClickable(true);
		break;
	case 2: //Settings link is clickable, mode label shown
		settingsLink.setTextColor(Color.parseColor("#0777D9"));
		settingsLink.setClickable(true);
		topicsLink.setClickable(false);
		modeLabel.setText((prefs.getMode() == 1) ? "PRACTICE" : "EXAM");
		scoreLabel.setVisibility(View.GONE);
		scoreText.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
		break;
	case 3: //Settings and Topic Label are clickable
		settingsLink.setTextColor(Color.parseColor("#0777D9"));
		settingsLink.setClickable(true);
		topicsLink.setTextColor(Color.parseColor("#0777D9"));
		topicsLink.setClickable(true);
		divider2.setVisibility(View.GONE);
		resetAllButton.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
		break;
	case 4: //Settings and Topic Label are clickable, same as case 3 but no scores
		settingsLink.setTextColor(Color.parseColor("#0777D9"));
		settingsLink.setClickable(true);
		topicsLink.setTextColor(Color.parseColor("#0777D9"));
		topicsLink.setClickable(true);
		divider2.setVisibility(View.GONE);
		scoreLabel.setVisibility(View.GONE);
		scoreText.setVisibility(View.GONE);
		resetAllButton.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
		break;
	// Falls through into default, which only breaks.
	case 5: //help title only
		settingsLink.setVisibility(View.VISIBLE);
		settingsLink.setClickable(false);
		settingsLink.setText(R.string.help_title);
		divider1.setVisibility(View.GONE);
		topicsLink.setVisibility(View.GONE);
		divider2.setVisibility(View.GONE);
		modeLabel.setVisibility(View.GONE);
		scoreLabel.setVisibility(View.GONE);
		scoreText.setVisibility(View.GONE);
		resetAllButton.setVisibility(View.GONE);
		helpButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
	// Unknown codes leave every view as laid out, but both link listeners are already attached.
	default: //default case: no changes
		break;
	}
}

}
