/*
 * One shared instance both shows or hides a screen's urlBanner view, the opposite way to the ad,
 * and serves as its click listener. showUrl binds the listener again on every call. onClick
 * launches through the clicked view's own context, so the one instance serves every screen.
 */
package com.mirodor.nihongolite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Singleton for the link banner to the app's store page, shown in the ad's place when offline.
 *
 */
public class UrlBanner implements View.OnClickListener {

	private static UrlBanner instance = null;

	protected UrlBanner() {} //restrict instantiation

	public static UrlBanner getInstance() {
		if (instance == null) {
			instance = new UrlBanner();
		}
		return instance;
	}

	/**
	 * Shows the banner offline and hides it online.
	 */
	public void showUrl(Activity screen, boolean isOnline) {
		View banner = screen.findViewById(R.id.urlBanner);
		banner.setOnClickListener(this);
		// Called with the same flag as AdBanner.showAd, the ad shows online and this link shows
		// offline.
		banner.setVisibility(isOnline ? View.GONE : View.VISIBLE);
	}

	/**
	 * Opens the store page.
	 */
	public void onClick(View v) {
		v.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.mirodor.nihongolite")));
	}
}
