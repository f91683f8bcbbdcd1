/*
 * Creates one AdmobInterstitialAds and forwards the shared ad calls to it through
 * IInterstitialAds, while the unit-id setters use the concrete type. initAdmobAds must run first,
 * because every other method dereferences a field it sets.
 */
package cn.jalnoro.toolkit.full;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds FunctionLibrary's interstitial ads: the AdMob units, first, middle and secondary.
 */
public class InterstitialAdsControl {

    /**
     * Kept as the concrete type for the middle and secondary unit setters, which the interface
     * lacks.
     */
    private AdmobInterstitialAds mAdmobAds = null;

    /**
     * The same object, seen through the interface.
     */
    private IInterstitialAds mInterstitialAds = null;

    public void initAdmobAds(Cocos2dxActivity activity, String firstId)
    {
        mAdmobAds = new AdmobInterstitialAds();
        mAdmobAds.init(activity, firstId);
        mInterstitialAds = mAdmobAds;
    }

    public void setAdmobMiddleUnitId(String middleId)
    {
        mAdmobAds.setMiddleUnitFullId(middleId);
    }

    public void setAdmobSecondaryId(String secondaryId)
    {
        mAdmobAds.setSecondFullId(secondaryId);
    }

    public void setInterstitialListener(IInterstitialAds.InterstitialAdsListener listener)
    {
        mInterstitialAds.setInterstitialAdsListener(listener);
    }

    public void showAds()
    {
        mInterstitialAds.showInterstitialAds();
    }

    public void requestAds()
    {
        mInterstitialAds.requestAds();
    }

    public boolean isAdsLoaded()
    {
        return mInterstitialAds.isAdsLoaded();
    }

    public void onPause()
    {
        mInterstitialAds.onPause();
    }

    public void onResume()
    {
        mInterstitialAds.onResume();
    }
}
