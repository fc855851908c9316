/*
 * Lazily creates one shared AdBanner, and on each call either shows the given screen's adView and
 * starts an ad request, or hides it when offline.
 */
package com.mirodor.nihongolite;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Singleton for the screen's ad banner, shown and loaded only when online.
 *
 */
public class AdBanner {

	private static AdBanner instance = null;

	protected AdBanner() {} //restrict instantiation

	public static AdBanner getInstance() {
		if (instance == null) {
			instance = new AdBanner();
		}
		return instance;
	}

	public void showAd(Activity screen, boolean isOnline) {
		AdView adView = screen.findViewById(R.id.adView);
		if (isOnline) {
			adView.setVisibility(View.VISIBLE);
			// A new request is built on every call, so each online call loads a fresh ad.
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			// GONE rather than INVISIBLE, so the hidden ad takes no space, and no request is sent
			// while offline.
			adView.setVisibility(View.GONE);
		}
	}
}
