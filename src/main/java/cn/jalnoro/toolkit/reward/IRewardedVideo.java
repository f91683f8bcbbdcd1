package cn.jalnoro.toolkit.reward;

/**
 * A rewarded video source. The listener hears whether a shown video was watched to its reward.
 */
public interface IRewardedVideo {

    interface RewardedListener {
        void onAdViewed();

        void onAdCanceled();

        void onAdLoaded();
    }

    void setRewardedListener(RewardedListener listener);

    void onActivityResume();

    void onActivityPause();

    void onActivityDestroy();

    boolean isRewardedAdLoaded();

    void showReardedAd();

    void requestAds();
}
