/*
 * Stand-in for the AdMob SDK (see MobileAds): showing a loaded ad opens it and closes it at once.
 * A loaded ad expires an hour after it loaded, as AdMob's do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.SystemClock;

public final class InterstitialAd {

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mIsLoaded = false;
    private long mLoadedAt;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public boolean isLoaded() {
        return mIsLoaded && SystemClock.uptimeMillis() - mLoadedAt < 60 * 60 * 1000;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = MobileAds.loadError(mAdUnitId);
                mIsLoaded = error == null;
                mLoadedAt = SystemClock.uptimeMillis();
                MobileAds.report(mAdListener, error);
            }
        });
    }

    public void show() {
        if (!isLoaded())
            return;
        mIsLoaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null)
                    mAdListener.onAdClosed();
            }
        });
    }
}
