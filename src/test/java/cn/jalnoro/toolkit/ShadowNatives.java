/*
 * Replaces FunctionLibrary's calls into the game under Robolectric. Each call records its name in
 * the one static list calls; the rank callbacks also record the leaderboard id and the JSON,
 * joined by spaces. ShadowRewardedNatives adds to the same list, and TestSupport clears it when it
 * starts the activity.
 */
package cn.jalnoro.toolkit;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the game's native side of FunctionLibrary: each call is recorded in calls.
 */
@Implements(FunctionLibrary.class)
public class ShadowNatives {

    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public static void onGPLoginSucess() {
        calls.add("onGPLoginSucess");
    }

    @Implementation
    public static void onGetRankDataFinish(String leaderboardId, String jsonString) {
        calls.add("onGetRankDataFinish " + leaderboardId + " " + jsonString);
    }

    @Implementation
    public static void onGetMyRankDataFinish(String leaderboardId, String jsonString) {
        calls.add("onGetMyRankDataFinish " + leaderboardId + " " + jsonString);
    }

    @Implementation
    public static void onInterstitialClosed() {
        calls.add("onInterstitialClosed");
    }

    @Implementation
    public static void onBannerShow() {
        calls.add("onBannerShow");
    }
}
