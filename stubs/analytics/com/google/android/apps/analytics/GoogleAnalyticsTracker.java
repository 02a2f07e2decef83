package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Stand-in for Google's analytics tracker, which no package registry serves. It keeps the calls
 * the app makes and sends nothing anywhere.
 */
public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void setAnonymizeIp(boolean anonymizeIp) {
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public void stopSession() {
	}

	public void trackEvent(String category, String action, String label, int value) {
	}

	public void trackPageView(String page) {
	}

	public void setCustomVar(int index, String name, String value, int scope) {
	}

	public void dispatch() {
	}
}
