package com.mirodor.nihongolite;

import android.content.DialogInterface;

/**
 * Click listener for Cancel button on the score reset confirmation dialog
 * 
 *
 */
class ResetCancelListener implements DialogInterface.OnClickListener {
	
	/**
	 * Closes the prompt without touching any score or saved data.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
