/*
 * Stand-in for the AdMob SDK (see MobileAds): showing a loaded ad opens it and closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mIsLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = MobileAds.loadError(mAdUnitId);
                mIsLoaded = error == null;
                MobileAds.report(mAdListener, error);
            }
        });
    }

    public void show() {
        if (!mIsLoaded)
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
