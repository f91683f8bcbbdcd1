/*
 * Hosts the Cocos2d-x game and sets up its services at startup: either a no-ad setup for excluded
 * devices or Mobile Ads initialization whose completion callback staggers banner, interstitial and
 * rewarded loads, followed by analytics, attribution, sharing and the first reminder alarm.
 * Lifecycle callbacks forward resume, pause, destroy and activity results to the ad helper
 * libraries. isResumed is set in onResume and cleared in onPause, and it gates the back button.
 */
package com.raldanex.cpp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jalnoro.toolkit.FirebaseAnalyticsLibrary;
import cn.jalnoro.toolkit.FunctionLibrary;
import cn.jalnoro.toolkit.GameAPIConnect;
import cn.jalnoro.toolkit.RewardedAdsLibrary;
import cn.jalnoro.toolkit.SocialShareLibrary;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;
import org.cocos2dx.cpp.SoundNotePlayer;
import org.cocos2dx.cpp.WakeupAlarmManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEngineDataManager;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Cocos2dxActivity {

	GameAPIConnect mGameAPIConnect = null;
	/**
	 * False until the first onResume.
	 */
	boolean isResumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setEnableVirtualButton(false);
		Cocos2dxEngineDataManager.disable();

		super.onCreate(savedInstanceState);

		// The GL surface view can be null here, so touch settings are only applied when it exists.
		if (getGLSurfaceView() != null)
			getGLSurfaceView().setMultipleTouchEnabled(false);

		SoundNotePlayer.startPreload(this, Cocos2dxHelper.getCocos2dxSound());

        // On excluded devices Mobile Ads is never initialized, so none of the staggered loads
        // below are scheduled.
        if (isExcludedDevice()) {
            FunctionLibrary.initDataNoAd(this, mFrameLayout);
            RewardedAdsLibrary.initNoRewardedAds(this);
        } else {
            // initialize returns at once and calls back later, after initData and initRewardedAds
            // below have already set the ad unit ids the loads use.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.d("Hello", "MobileAds onInitializationComplete");
                    
                    // The banner is marked ready but hidden at the bottom before any load starts.
                    FunctionLibrary.setIsAdmobBannerInitComplete(true);
                    FunctionLibrary.setBannerIsTop(false);
                    FunctionLibrary.setBannerVisible(false);

                    // Stagger loading of banner, interstitial and rewarded ads
                    final Timer bannerTimer = new Timer();
                    // Delays of 1000, 2000 and 3000 ms space the loads one second apart: banner at
                    // 1 s, interstitial at 2 s, rewarded at 3 s after completion.
                    bannerTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            bannerTimer.cancel();
                            Log.d("Hello", "load banner");
                            FunctionLibrary.startLoadAds();
                        }
                    }, 1000);
                    
                    // Each init-complete flag is set before its load is scheduled. Every load runs
                    // on its own java.util.Timer thread, not the UI thread, and ends that thread.
                    FunctionLibrary.setIsAdmobInterstitialAdsInitComplete(true);

                    final Timer fullTimer = new Timer();
                    fullTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            fullTimer.cancel();
                            Log.d("Hello", "load full");
                            FunctionLibrary.doRequestFullAd();
                        }
                    }, 2000);

                    RewardedAdsLibrary.setIsAdmobRewardedAdsInitComplete(true);
                    final Timer rewardTimer = new Timer();
                    rewardTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            rewardTimer.cancel();
                            Log.d("Hello", "load reward");
                            RewardedAdsLibrary.startLoadAds();
                        }
                    }, 3000);
                    
                }
            });
            FunctionLibrary.initData(this, mFrameLayout, "YOUR_BANNER_AD_UNIT_ID", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            RewardedAdsLibrary.initRewardedAds(this, "YOUR_REWARDED_AD_UNIT_ID");
        }

        FirebaseAnalyticsLibrary.init(this);

		// Every callback only logs; no conversion or attribution data is kept.
		AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
			@Override
			public void onConversionDataSuccess(Map<String, Object> conversionData) {
				for (String attrName : conversionData.keySet())
					Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
			}

			@Override
			public void onConversionDataFail(String errorMessage) {
				Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> attributionData) {
				for (String attrName : attributionData.keySet())
					Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
			}

			@Override
			public void onAttributionFailure(String errorMessage) {
				Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
			}
		};
		// init registers the listener; start then begins tracking for the whole application.
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
		AppsFlyerLib.getInstance().start(this.getApplication());

		SocialShareLibrary.init(this);

		// The first daily reminder; AlarmReceiver sets each next one.
		WakeupAlarmManager.sendRemind(this, 86400);
	}

	// Logs the Base64 SHA hash of the app signatures, used as the Facebook key hash
	private void facebookSign() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// Each signature is hashed and logged on its own line, so an app with several
				// signatures logs several keys.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				byte[] byteArray = Base64.encodeBase64(md.digest());
				Log.i("HelloWorld", "facebook key = " + new String(byteArray));
			}
		}
		catch (PackageManager.NameNotFoundException ex) {
			Log.i("HelloWorld", "facebook key NameNotFoundException");
		}
		catch (NoSuchAlgorithmException nsex) {
			Log.i("HelloWorld", "facebook key NoSuchAlgorithmException");
		}
	}

	public void logSentFriendRequestEvent() {
		// A new logger is created on each call.
		AppEventsLogger logger = AppEventsLogger.newLogger(this);
		logger.logEvent("sentFriendRequest");
	}


	// Devices on which ads are not shown
	private static boolean isExcludedDevice() {
		boolean isExcluded = false;
		try {
			// Build.DEVICE is compared case-insensitively against two names, and any exception
			// leaves the result false, so ads are shown.
			String deviceName = Build.DEVICE;
			deviceName = deviceName.toLowerCase();
			Log.e("Hello Admob", deviceName);
			if (deviceName.equalsIgnoreCase("HWDRA-MG")
					|| deviceName.equalsIgnoreCase("pettyl"))
				isExcluded = true;
		} catch (Exception e) {
			isExcluded = false;
		}
		return isExcluded;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A full-screen ad is requested each time the activity returns to the foreground, before
		// the libraries get their own resume hooks.
		FunctionLibrary.doRequestFullAd();
		FunctionLibrary.onResume();
        RewardedAdsLibrary.onActivityResume();

		isResumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
        // Pause calls run in the reverse order of the resume hooks: rewarded first, then
        // FunctionLibrary.
        RewardedAdsLibrary.onActivityPause();
		FunctionLibrary.onPause();
		isResumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions are printed and swallowed; if the rewarded hook throws,
		// FunctionLibrary.onDestroy does not run.
		try {
			RewardedAdsLibrary.onActivityDestroy();
			FunctionLibrary.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result reaches FunctionLibrary only after the base activity has handled it, and any
		// exception is printed and swallowed.
		try {
			Log.e("111111","onSignInResult:14");
			FunctionLibrary.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onStart and onStop only delegate to the base activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Back is only handled while the activity is resumed
	@Override
	public void onBackPressed() {
		if(isResumed){
			super.onBackPressed();
		}
	}
}
