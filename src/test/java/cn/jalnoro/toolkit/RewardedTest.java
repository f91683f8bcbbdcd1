/*
 * Drives RewardedAdsLibrary against the RewardedAd stub, which fails a load for an empty unit id
 * and fails a show while the activity is not resumed. The game's side is read from
 * ShadowNatives.calls, where ShadowRewardedNatives records it. Loads are awaited in real time
 * through TestSupport.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldanex.cpp.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewardedTest {

    @Test
    public void watchedVideoRewardsTheGameAndTheNextOneLoads() {
        TestSupport.launch();
        RewardedAdsLibrary.startLoadAds();
        TestSupport.await("a rewarded video", RewardedAdsLibrary::isRewardedAdsLoaded);

        RewardedAdsLibrary.showRewardedAds();
        // The stub opens, rewards and closes on the next looper pass, so 50 ms is enough, and the
        // loaded flag must already be down.
        TestSupport.idleFor(50);
        assertTrue(ShadowNatives.calls.contains("onRewardedVideoViewed"));
        assertFalse(RewardedAdsLibrary.isRewardedAdsLoaded());
        TestSupport.await("the next video, 1.5 s on", RewardedAdsLibrary::isRewardedAdsLoaded);
    }

    @Test
    public void videoThatFailsToShowCancelsAndTheNextOneLoads() {
        ActivityController<AppActivity> controller = TestSupport.start();
        RewardedAdsLibrary.startLoadAds();
        TestSupport.await("a rewarded video", RewardedAdsLibrary::isRewardedAdsLoaded);

        // Pausing makes the stub's show fail as not in the foreground, which the game must hear as
        // a cancel.
        controller.pause();
        RewardedAdsLibrary.showRewardedAds();
        TestSupport.idleFor(50);
        assertTrue(ShadowNatives.calls.contains("onRewardedVideoCanceled"));
        TestSupport.await("the next video, 1.5 s on", RewardedAdsLibrary::isRewardedAdsLoaded);
    }

    @Test
    public void failedLoadThenShowCancels() {
        AppActivity activity = TestSupport.launch();
        // The empty string makes the stub's load fail, so the later show has nothing loaded and
        // must cancel.
        RewardedAdsLibrary.initRewardedAds(activity, "");
        RewardedAdsLibrary.startLoadAds();
        TestSupport.idleFor(100);
        assertFalse(RewardedAdsLibrary.isRewardedAdsLoaded());

        RewardedAdsLibrary.showRewardedAds();
        TestSupport.idleFor(50);
        assertTrue(ShadowNatives.calls.contains("onRewardedVideoCanceled"));
    }

    @Test
    public void callsDoNothingWithoutAdsOrBeforeInitIsComplete() {
        AppActivity activity = TestSupport.launch();
        RewardedAdsLibrary.initNoRewardedAds(activity);
        RewardedAdsLibrary.startLoadAds();
        RewardedAdsLibrary.showRewardedAds();
        TestSupport.idleFor(100);
        assertFalse(RewardedAdsLibrary.isRewardedAdsLoaded());

        RewardedAdsLibrary.initRewardedAds(activity, "reward");
        RewardedAdsLibrary.setIsAdmobRewardedAdsInitComplete(false);
        RewardedAdsLibrary.startLoadAds();
        RewardedAdsLibrary.showRewardedAds();
        TestSupport.idleFor(100);
        // Restored before the asserts, so a failing assert cannot skip setting the flag back.
        RewardedAdsLibrary.setIsAdmobRewardedAdsInitComplete(true);
        assertFalse(RewardedAdsLibrary.isRewardedAdsLoaded());
        assertFalse(ShadowNatives.calls.contains("onRewardedVideoCanceled"));
        assertFalse(ShadowNatives.calls.contains("onRewardedVideoViewed"));
    }
}
