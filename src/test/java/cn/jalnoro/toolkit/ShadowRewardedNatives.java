package cn.jalnoro.toolkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the game's native side of RewardedAdsLibrary, recorded with ShadowNatives.calls.
 */
@Implements(RewardedAdsLibrary.class)
public class ShadowRewardedNatives {

    @Implementation
    public static void onRewardedVideoViewed() {
        ShadowNatives.calls.add("onRewardedVideoViewed");
    }

    @Implementation
    public static void onRewardedVideoCanceled() {
        ShadowNatives.calls.add("onRewardedVideoCanceled");
    }
}
