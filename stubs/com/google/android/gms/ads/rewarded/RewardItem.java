/*
 * Stand-in for the AdMob SDK (see com.google.android.gms.ads.MobileAds): the reward an ad earns.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
