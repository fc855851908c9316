package com.mirodor.nihongolite;

import android.content.DialogInterface;

/**
 * Click listener for the Not Now button on the topic purchase dialog
 * 
 *
 */
class BuyCancelListener implements DialogInterface.OnClickListener {
	
	/**
	 * Only closes the prompt; no purchase or topic state is changed.
	 */
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
