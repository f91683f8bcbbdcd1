/*
 * Loads and shows AdMob rewarded videos from one ad unit and reports the outcome to a
 * RewardedListener. requestAds posts a load to the UI thread when no ad is loaded or loading, and
 * the load callback sets the loaded flag and tells the listener. showReardedAd shows the loaded
 * ad; the show callback records whether a reward was earned, reports viewed or canceled on close,
 * and schedules a reload 1.5 s later. A failed show, or a show whose ad is not loaded, reports
 * canceled and reloads the same way.
 */
package cn.jalnoro.toolkit.reward;

import android.util.Log;

import cn.jalnoro.toolkit.FirebaseAnalyticsLibrary;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobRewardedLibrary implements IRewardedVideo {
    public static String Tag0 = "Revive_";
    public static String Tag1 = "Other_";
    public static String Tag2 = "Fill_";
    private String mAdmobUnitId;
    private Cocos2dxActivity mActivity = null;
    private RewardedListener mRewardListener = null;
    private RewardedAd mAdmobVideoAd = null;
    /**
     * Together with mIsRewardedVideoLoaded this makes requestAds skip while a load is in flight or
     * an ad is ready.
     */
    boolean mIsRewardedVideoLoading = false;
    boolean mIsRewardedVideoLoaded = false;
    /**
     * Set by onUserEarnedReward and read on close to choose between viewed and canceled.
     */
    boolean mIsRewardedVideoWatched = false;
    boolean mIsRewardedVideoWatching = false;
    boolean mIsSecondAdmob=false;
    /**
     * Picks the log tag: 0, 1 and 2 use Tag0, Tag1 and Tag2, and any other value logs nothing for
     * these events.
     */
    int mTypeAdmob=0;

    public void init(Cocos2dxActivity activity, String adid_admob) {
        mActivity = activity;
        mAdmobUnitId = adid_admob;
    }

    public void setAdmobType(int type)
    {
        mTypeAdmob = type;
    }

    public void setIsSecondAdmob(boolean isSecondAdmob)
    {
        mIsSecondAdmob = isSecondAdmob;
    }

    @Override
    public void setRewardedListener(RewardedListener listener) {
        mRewardListener = listener;
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public boolean isRewardedAdLoaded() {
        return mIsRewardedVideoLoaded;
    }

    public boolean isRewardedAdLoadeding(){
        return mIsRewardedVideoLoading;
    }

    @Override
    public void showReardedAd() {
        if(mActivity == null)
        	return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When no load was ever started, nothing is shown and the listener is not called.
                if (mAdmobVideoAd != null) {
                    if (mAdmobVideoAd.isLoaded()) {
                        mIsRewardedVideoWatching = true;
                        // Loaded is cleared before showing, so isRewardedAdLoaded reports false
                        // from here on.
                        mIsRewardedVideoLoaded = false;
                        //视频可以播放。
                        try {
                            // An exception from show is printed only; the flags stay as just set
                            // and the listener is not called.
                            mAdmobVideoAd.show(mActivity, mRewardAdCallback);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else {
                        // The object exists but holds no loaded ad, so the caller is told canceled
                        // and a reload is scheduled.
                        if (mRewardListener!=null)
                            mRewardListener.onAdCanceled();
                        mIsRewardedVideoWatched = false;
                        mIsRewardedVideoWatching = false;
                        DelayRequestHandler();
                    }
                }

            }
        });

    }

    @Override
    public void requestAds() {

        if(mActivity == null)
        	return;
        if (!mIsRewardedVideoLoaded && !mIsRewardedVideoLoading) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAdmobRewardedAd();
                }
            });
        }
        else
        {
            Log.i("Rewarded","mIsRewardedVideoLoaded ="+mIsRewardedVideoLoaded+"   mIsRewardedVideoLoading ="+mIsRewardedVideoLoading);
        }
    }


    public void loadAdmobRewardedAd()
    {
    	if(mActivity == null)
        	return;
        // The loading flag is not checked here; requestAds checks it before posting. Each load
        // builds a new RewardedAd that replaces the previous object.
        if (mAdmobVideoAd == null||!mIsRewardedVideoLoaded) {

            mIsRewardedVideoLoading = true;

            mAdmobVideoAd = new RewardedAd(mActivity, mAdmobUnitId);

            // Load the rewarded video ad.
            mAdmobVideoAd.loadAd(new AdRequest.Builder().build(), mAdmobListener);

            if(mTypeAdmob == 0)
                Log.i(Tag0,"Rewarded Ads[Admob] loadAdmobRewardedAd!");
            else if(mTypeAdmob == 1)
            Log.i(Tag1,"Rewarded Ads[Admob] loadAdmobRewardedAd!");
            else if(mTypeAdmob == 2)
            Log.i(Tag2,"Rewarded Ads[Admob] loadAdmobRewardedAd!");
        }
    }


    private RewardedAdCallback mRewardAdCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            if(mTypeAdmob == 0)
                Log.i(Tag0, "Rewarded Ads[Admob] onRewardedVideoAdOpened!");
            else if(mTypeAdmob == 1)
                Log.i(Tag1, "Rewarded Ads[Admob] onRewardedVideoAdOpened!");
            else if(mTypeAdmob == 2)
                Log.i(Tag2, "Rewarded Ads[Admob] onRewardedVideoAdOpened!");
        }

        @Override
        public void onRewardedAdClosed() {

            if(mTypeAdmob == 0)
                Log.i(Tag0, "Rewarded Ads[Admob] onRewardedVideoAdClosed!");
            else if(mTypeAdmob == 1)
                Log.i(Tag1, "Rewarded Ads[Admob] onRewardedVideoAdClosed!");
            else if(mTypeAdmob == 2)
                Log.i(Tag2, "Rewarded Ads[Admob] onRewardedVideoAdClosed!");

            // Example: if the SDK called onUserEarnedReward before the close, the listener gets
            // onAdViewed; closing before the reward leaves the flag false and gives onAdCanceled.
            if (mIsRewardedVideoWatched) {
                if (mRewardListener!=null)
                    mRewardListener.onAdViewed();
            } else {
                if (mRewardListener!=null)
                    mRewardListener.onAdCanceled();


            }

            // Reset so the next shown ad starts with no reward recorded.
            mIsRewardedVideoWatched = false;
            mIsRewardedVideoWatching =false;

            // Preload the next video ad.
            DelayRequestHandler();
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            //视频播放完成。
            if(mTypeAdmob == 0)
                Log.i(Tag0,"Rewarded Ads[Admob] onUserEarnedReward!");
            else if(mTypeAdmob == 1)
                Log.i(Tag1,"Rewarded Ads[Admob] onUserEarnedReward!");
            else if(mTypeAdmob == 2)
                Log.i(Tag2,"Rewarded Ads[Admob] onUserEarnedReward!");
            // Only recorded here; the listener hears of it on close.
            mIsRewardedVideoWatched = true;


        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {

            if(mTypeAdmob == 0)
                Log.i(Tag0,"Rewarded Ads[Admob] onRewardedAdFailedToShow!");
            else if(mTypeAdmob == 1)
                Log.i(Tag1,"Rewarded Ads[Admob] onRewardedAdFailedToShow!");
            else if(mTypeAdmob == 2)
                Log.i(Tag2,"Rewarded Ads[Admob] onRewardedAdFailedToShow!");

            // Handled as a show of an ad that is not loaded: cancel, then reload.
            if (mRewardListener!=null)
                mRewardListener.onAdCanceled();
            mIsRewardedVideoWatched = false;
            mIsRewardedVideoWatching = false;
            DelayRequestHandler();
        }
    };


    private RewardedAdLoadCallback mAdmobListener = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            if(mTypeAdmob == 0)
                Log.i(Tag0,"Rewarded Ads[Admob] onRewardedVideoAdLoaded!");
            else if(mTypeAdmob == 1)
                Log.i(Tag1,"Rewarded Ads[Admob] onRewardedVideoAdLoaded!");
            else if(mTypeAdmob == 2)
                Log.i(Tag2,"Rewarded Ads[Admob] onRewardedVideoAdLoaded!");
            mIsRewardedVideoLoaded = true;
            // With loaded set and loading cleared, requestAds skips until a show clears loaded.
            mIsRewardedVideoLoading = false;
            if (mRewardListener!=null)
                mRewardListener.onAdLoaded();

            FirebaseAnalyticsLibrary.trackEvent2("Ad_reward","stats","suc");
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            FirebaseAnalyticsLibrary.trackEvent2("Ad_reward","stats",loadAdError.toString());

            //视频加载失败
            mIsRewardedVideoLoaded = false;
            // No retry is scheduled on failure; with both flags false, the next requestAds call
            // loads again.
            mIsRewardedVideoLoading = false;
        }

    };

    /**
     * mActivity is checked when the task is scheduled, not when it runs. The reload happens 1.5 s
     * later on the UI thread, and the task cancels its Timer so that the Timer's thread ends.
     */
    private void DelayRequestHandler() {
        if(mActivity == null)
        	return;
        Timer mUpdateTimer = new Timer();
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUpdateTimer.cancel();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAdmobRewardedAd();
                    }
                });
            }
        },1500);
    }

}
