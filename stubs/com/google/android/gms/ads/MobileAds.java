/*
 * Stand-in for the AdMob SDK (the 19.x API this project calls is not served, and ad services are
 * not rebuilt): only the members the project calls. Every callback comes on the main thread; a
 * load with a null or empty ad unit id fails, any other id fills.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static final int ERROR_CODE_NO_FILL = 3;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Runs the callback on the main thread. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Tells the listener, if any, how a load ended. */
    static void report(AdListener listener, LoadAdError error) {
        if (listener == null)
            return;
        if (error == null)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(error);
    }

    /** The error a load with this ad unit id ends in, or null when it fills. */
    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty())
            return new LoadAdError(ERROR_CODE_NO_FILL, "No ad unit id", "com.google.android.gms.ads");
        return null;
    }
}
