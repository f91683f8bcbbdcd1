/*
 * Keeps one rewarded-video source in static fields shared by all callers. initRewardedAds builds
 * the AdMob source and wires its listener so that viewed and cancelled events are posted to the UI
 * thread before they reach the natives; a later init replaces the source. The init-complete flag
 * is set separately and starts false, so nothing happens until a caller sets it true.
 */
package cn.jalnoro.toolkit;

import cn.jalnoro.toolkit.reward.AdmobRewardedLibrary;
import cn.jalnoro.toolkit.reward.IRewardedVideo;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge between the game and the rewarded video ads. After initNoRewardedAds, or before
 * the init-complete flag is set, every ad call does nothing and the query returns false.
 */
public class RewardedAdsLibrary {

	/**
	 * Used only to post the listener's events to the UI thread.
	 */
	private static Cocos2dxActivity m_targetView;

	private static IRewardedVideo mRewardedVideo;

	private static boolean mIsAdmobRewardedAdsInitComplete;

	public static void initRewardedAds(final Cocos2dxActivity targetView, String id)
	{
		m_targetView = targetView;
		AdmobRewardedLibrary admobRewarded = new AdmobRewardedLibrary();
		admobRewarded.init(targetView, id);
		admobRewarded.setRewardedListener(new IRewardedVideo.RewardedListener() {
			@Override
			public void onAdViewed() {
				m_targetView.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onRewardedVideoViewed();
					}
				});
			}

			@Override
			public void onAdCanceled() {
				m_targetView.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onRewardedVideoCanceled();
					}
				});
			}

			// Loads are not reported to the game; it has to ask isRewardedAdsLoaded.
			@Override
			public void onAdLoaded() {
			}
		});
		mRewardedVideo = admobRewarded;
	}

	public static void initNoRewardedAds(final Cocos2dxActivity targetView)
	{
		m_targetView = targetView;
		// With no source, every call does nothing, whatever the flag says.
		mRewardedVideo = null;
	}

	public static void setIsAdmobRewardedAdsInitComplete(boolean IsComplete){
		mIsAdmobRewardedAdsInitComplete = IsComplete;
	}

	public static void startLoadAds()
	{
		if(!mIsAdmobRewardedAdsInitComplete) return;
		if(mRewardedVideo!=null) mRewardedVideo.requestAds();
	}

	public static void showRewardedAds()
	{
		if(!mIsAdmobRewardedAdsInitComplete) return;
		if(mRewardedVideo!=null) mRewardedVideo.showReardedAd();
	}

	public static boolean isRewardedAdsLoaded()
	{
		if(!mIsAdmobRewardedAdsInitComplete) return false;
		if(mRewardedVideo!=null) return mRewardedVideo.isRewardedAdLoaded();
		else return false;
	}

	public static void onActivityResume()
	{
		// Pause, resume and destroy reach the source only when it exists and the flag is set.
		if(mRewardedVideo!=null && mIsAdmobRewardedAdsInitComplete) mRewardedVideo.onActivityResume();
	}

	public static void onActivityPause()
	{
		if(mRewardedVideo!=null && mIsAdmobRewardedAdsInitComplete) mRewardedVideo.onActivityPause();
	}

	public static void onActivityDestroy()
	{
		if(mRewardedVideo!=null && mIsAdmobRewardedAdsInitComplete) mRewardedVideo.onActivityDestroy();
	}

	/**
	 * Implemented on the native side through JNI, like FunctionLibrary's natives.
	 */
	public static native void onRewardedVideoViewed();
	public static native void onRewardedVideoCanceled();
}
