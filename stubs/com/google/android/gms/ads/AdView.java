package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: a plain coloured box that keeps the ad's place. It
 * loads nothing from any network; it only remembers the last request it was asked to load.
 */
public class AdView extends View {

	private AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFFFC107);
	}

	/**
	 * Only stores the request here, while the SDK's view fetches and shows an ad, so isLoading
	 * stays true once this has been called.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** True once an ad was asked for. */
	public boolean isLoading() {
		return request != null;
	}
}
