/*
 * Stand-in for the AdMob SDK (see MobileAds).
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(50);

    private final int mHeight;

    private AdSize(int height) {
        mHeight = height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }
}
