package cn.jalnoro.toolkit.full;

/**
 * An interstitial ad source. The listener hears when a shown ad closes.
 */
public interface IInterstitialAds {

    interface InterstitialAdsListener {
        void onAdClosed();
    }

    void setInterstitialAdsListener(InterstitialAdsListener listener);

    void onPause();

    void onResume();

    boolean isAdsLoaded();

    void requestAds();

    void showInterstitialAds();
}
