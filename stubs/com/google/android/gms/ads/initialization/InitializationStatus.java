/*
 * Stand-in for the AdMob SDK (see MobileAds): the status handed to the init listener.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
