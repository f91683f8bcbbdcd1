/*
 * Stand-in for the AdMob SDK (see MobileAds): a loaded banner shows as a plain grey bar of its
 * ad size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = MobileAds.loadError(mAdUnitId);
                if (error == null) {
                    setMinimumHeight(mAdSize.getHeightInPixels(getContext()));
                    setBackgroundColor(Color.LTGRAY);
                }
                MobileAds.report(mAdListener, error);
            }
        });
    }

    /**
     * Empty here, whereas AdMob's AdView pauses, resumes and destroys the ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
