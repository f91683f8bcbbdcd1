/*
 * Exercises FunctionLibrary's interstitial calls under Robolectric against the AdMob stubs, in
 * which an empty ad unit id fails to load and any other id fills. Every test launches the activity
 * first. It then runs the main looper in real time through TestSupport, so posted loads and timers
 * fire, and reads the game's callbacks back from ShadowNatives.calls.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldanex.cpp.AppActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * Clears calls first, so that when a test calls this twice the second check cannot pass on the
     * first close; the stub closes a shown ad on the next looper pass, so 50 ms of idling is
     * enough.
     */
    private static void loadAndShow(String what) {
        ShadowNatives.calls.clear();
        FunctionLibrary.doRequestFullAd();
        TestSupport.await(what, FunctionLibrary::isFullAdFinished);

        FunctionLibrary.doShowFullAd(true);
        TestSupport.idleFor(50);
        assertTrue(ShadowNatives.calls.contains("onInterstitialClosed"));
        assertFalse(FunctionLibrary.isFullAdFinished());
    }

    @Test
    public void interstitialLoadsShowsAndTellsTheGameItClosed() {
        TestSupport.launch();
        loadAndShow("the interstitial");
    }

    @Test
    public void expiredInterstitialStillTellsTheGameItClosedAndLoadsAgain() {
        TestSupport.launch();
        FunctionLibrary.doRequestFullAd();
        TestSupport.await("the interstitial", FunctionLibrary::isFullAdFinished);

        // An hour on, the stub no longer counts the ad as loaded, so this shows an expired ad,
        // which the game must still hear as closed.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        FunctionLibrary.doShowFullAd(true);
        TestSupport.idleFor(50);
        assertTrue(ShadowNatives.calls.contains("onInterstitialClosed"));
        TestSupport.await("a new interstitial, 3 s on", FunctionLibrary::isFullAdFinished);
    }

    @Test
    public void middleThenSecondaryUnitStandInForFailingOnes() {
        AppActivity activity = TestSupport.launch();
        // Empty ids fail to load in the stub, so the fill is expected to come from the middle unit
        // set next.
        FunctionLibrary.initData(activity, TestSupport.frame(activity), "", "");
        FunctionLibrary.setAdmobMiddleIds("", "full-middle");
        loadAndShow("the middle unit");

        FunctionLibrary.initData(activity, TestSupport.frame(activity), "", "");
        FunctionLibrary.setAdmobMiddleIds("", "");
        FunctionLibrary.setAdmobSecondaryIds("", "full-secondary");
        loadAndShow("the secondary unit");
    }

    @Test
    public void requestAfterAChainWithNoUnitLeftLoadsAgain() {
        AppActivity activity = TestSupport.launch();
        FunctionLibrary.initData(activity, TestSupport.frame(activity), "", "");
        // Every id is empty here, so 200 ms lets the whole chain fail before checking that nothing
        // is ready.
        FunctionLibrary.doRequestFullAd();
        TestSupport.idleFor(200);
        assertFalse(FunctionLibrary.isFullAdFinished());

        FunctionLibrary.setAdmobMiddleIds("", "full-middle");
        loadAndShow("an interstitial after the failed chain");
    }

    @Test
    public void callsDoNothingBeforeInitIsComplete() {
        TestSupport.launch();
        FunctionLibrary.setIsAdmobInterstitialAdsInitComplete(false);

        FunctionLibrary.doRequestFullAd();
        FunctionLibrary.doShowFullAd(true);
        TestSupport.idleFor(200);
        assertFalse(FunctionLibrary.isFullAdFinished());
        assertFalse(ShadowNatives.calls.contains("onInterstitialClosed"));
    }
}
