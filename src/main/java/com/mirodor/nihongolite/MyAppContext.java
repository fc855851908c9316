package com.mirodor.nihongolite;

import android.app.Application;
import android.content.Context;

/**
 * This Class is used to get context from any activity.
 * 
 */
public class MyAppContext extends Application {

	private static Context context;

	/**
	 * Method used to get context
	 * 
	 * @return context
	 */
	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set once when the process starts; getContext returns null before this runs.
		MyAppContext.context = this;
	}

}
