/*
 * Stand-in for the AdMob SDK (see com.google.android.gms.ads.MobileAds): showing a loaded ad
 * opens it, earns its reward, then closes it. A show fails while the activity is not resumed,
 * that is, while the app is not in the foreground.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public final class RewardedAd {

    private static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private final String mAdUnitId;
    private boolean mIsLoaded = false;

    public RewardedAd(Context context, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = MobileAds.loadError(mAdUnitId);
                mIsLoaded = error == null;
                if (error == null)
                    callback.onRewardedAdLoaded();
                else
                    callback.onRewardedAdFailedToLoad(error);
            }
        });
    }

    public void show(final Activity activity, final RewardedAdCallback callback) {
        if (!mIsLoaded)
            return;
        mIsLoaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isResumed()) {
                    callback.onRewardedAdFailedToShow(new AdError(ERROR_CODE_APP_NOT_FOREGROUND, "App not in foreground", "com.google.android.gms.ads"));
                    return;
                }
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
