/*
 * Robolectric tests of the banner through FunctionLibrary's static calls. One checks its height,
 * position and visibility after the first load; the other checks a load through the middle unit
 * after re-initialising with empty ids. ShadowNatives records the native callbacks by name.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.raldanex.cpp.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * createAdView appends each new view, so the current banner is the frame's last child.
     */
    private static AdView banner(AppActivity activity) {
        FrameLayout frame = TestSupport.frame(activity);
        return (AdView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void bannerLoadsInTheFrameAndMovesAndHides() {
        AppActivity activity = TestSupport.launch();
        assertEquals(0f, FunctionLibrary.getBannerHeight(), 0f);

        // The height turns nonzero only once a load has succeeded.
        TestSupport.await("the banner", () -> FunctionLibrary.getBannerHeight() > 0);
        assertTrue(ShadowNatives.calls.contains("onBannerShow"));
        AdView banner = banner(activity);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // The mask drops the CENTER_HORIZONTAL bits, so only top or bottom is compared.
        assertEquals(Gravity.BOTTOM, gravity(banner) & Gravity.VERTICAL_GRAVITY_MASK);

        // Tests run on the main thread, where runOnUiThread runs its task at once, so the changes
        // can be checked straight away.
        FunctionLibrary.setBannerIsTop(true);
        FunctionLibrary.setBannerVisible(true);
        assertEquals(Gravity.TOP, gravity(banner) & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.VISIBLE, banner.getVisibility());

        FunctionLibrary.setBannerIsTop(false);
        FunctionLibrary.setBannerVisible(false);
        assertEquals(Gravity.BOTTOM, gravity(banner) & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void middleUnitLoadsWhenTheFirstFails() {
        AppActivity activity = TestSupport.launch();
        FunctionLibrary.initData(activity, TestSupport.frame(activity), "", "");
        FunctionLibrary.setAdmobMiddleIds("banner-middle", "");

        FunctionLibrary.startLoadAds();
        TestSupport.await("the middle banner", () -> FunctionLibrary.getBannerHeight() > 0);
        assertTrue(ShadowNatives.calls.contains("onBannerShow"));
    }
}
