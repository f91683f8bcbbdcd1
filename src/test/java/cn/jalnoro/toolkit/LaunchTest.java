package cn.jalnoro.toolkit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsBannerInterstitialAndRewardedAfterTheirDelays() {
        TestSupport.launch();

        TestSupport.await("the three ads", () -> FunctionLibrary.getBannerHeight() > 0
                && FunctionLibrary.isFullAdFinished() && RewardedAdsLibrary.isRewardedAdsLoaded());
        assertTrue(ShadowNatives.calls.contains("onBannerShow"));
    }
}
