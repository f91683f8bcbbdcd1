/*
 * Checks what AppActivity's lifecycle, driven by Robolectric's activity controller, does to the ad
 * and game-services bridge in FunctionLibrary and RewardedAdsLibrary. Ad loads come from the AdMob
 * stubs and are waited for in real time, because their delays are real timers.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raldanex.cpp.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsBannerInterstitialAndRewardedAfterTheirDelays() {
        TestSupport.launch();

        // Allows up to 10 s for a banner height, a ready interstitial and a loaded rewarded video
        // to hold together; onBannerShow shows the game was told about the banner.
        TestSupport.await("the three ads", () -> FunctionLibrary.getBannerHeight() > 0
                && FunctionLibrary.isFullAdFinished() && RewardedAdsLibrary.isRewardedAdsLoaded());
        assertTrue(ShadowNatives.calls.contains("onBannerShow"));
    }

    @Test
    public void excludedDeviceStartsWithoutAds() throws Exception {
        // Resets the bridge's statics so that values left by an earlier launch, such as a banner
        // height, cannot decide the checks below.
        TestSupport.freshProcess();
        ShadowBuild.setDevice("pettyl");
        AppActivity activity = TestSupport.launch();

        TestSupport.idleFor(3500);
        assertEquals(activity, FunctionLibrary.getAppActivity());
        assertNotNull(FunctionLibrary.m_gameservicesHelper);
        assertEquals(0f, FunctionLibrary.getBannerHeight(), 0f);
        assertFalse(FunctionLibrary.isFullAdFinished());
        assertFalse(RewardedAdsLibrary.isRewardedAdsLoaded());
        // A single child means no banner view was added beside the engine's view.
        assertEquals("only the engine's view", 1, TestSupport.frame(activity).getChildCount());
    }

    @Test
    public void resumeRequestsTheNextInterstitial() {
        ActivityController<AppActivity> controller = TestSupport.start();
        FunctionLibrary.doRequestFullAd();
        TestSupport.await("an interstitial", FunctionLibrary::isFullAdFinished);
        FunctionLibrary.doShowFullAd(true);
        TestSupport.idleFor(50);
        assertFalse(FunctionLibrary.isFullAdFinished());

        // The ad's own reload comes 3 s after it closes; the resume asks at once.
        controller.pause().resume();
        TestSupport.idleFor(200);
        assertTrue(FunctionLibrary.isFullAdFinished());
    }

    @Test
    public void backWorksOnlyWhileResumed() {
        ActivityController<AppActivity> controller = TestSupport.start();
        controller.pause();
        // Back must not finish the activity while it is paused; after resume the same press does.
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());

        controller.resume();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void destroyReleasesTheGameServices() {
        // Runs the lifecycle down to destroy, which must clear the game-services helper.
        TestSupport.start().pause().stop().destroy();
        assertNull(FunctionLibrary.m_gameservicesHelper);
    }
}
