package cn.jalnoro.toolkit;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Logs the game's and the ad classes' events to Firebase Analytics. init must run first.
 */
public class FirebaseAnalyticsLibrary {

	private static FirebaseAnalytics mFirebaseAnalytics;

	public static void init(final Cocos2dxActivity targetView)
	{
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(targetView);
	}

	/**
	 * Logs the event with one string parameter; for example ("Ad_full", "stats", "suc").
	 */
	public static void trackEvent2(String event, String key, String value)
	{
		Bundle params = new Bundle();
		params.putString(key, value);
		mFirebaseAnalytics.logEvent(event, params);
	}
}
