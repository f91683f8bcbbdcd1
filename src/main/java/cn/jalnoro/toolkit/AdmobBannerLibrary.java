/*
 * Shows one AdMob banner inside the game's FrameLayout and tells the game when one loads. The
 * constructor adds a bottom-centred view but does not load it. startLoadAds and the position and
 * visibility setters post their work to the UI thread, while pause, resume and destroy act at once
 * on the caller's thread. After a failed load, a new view for the middle unit takes the old one's
 * place and loads, at most once per instance. A later successful load sets the flag that
 * getBannerHeight reads.
 */
package cn.jalnoro.toolkit;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * AdMob banner at the top or the bottom of the activity's FrameLayout. When the first unit fails
 * to load, the middle unit is tried once, as AdmobInterstitialAds does.
 */
public class AdmobBannerLibrary {
    public static String Tag = "banner_ads_admob";

    private Cocos2dxActivity mActivity = null;
    private FrameLayout mFrameTarget = null;
    /**
     * The view now in the frame. createAdView replaces it, so every method reads this field afresh
     * rather than keeping the view.
     */
    private AdView mAdView = null;

    private String m_MiddleUnitId = null;
    /**
     * Set before the middle load starts, so a failure of the middle unit does not trigger another
     * retry.
     */
    private boolean m_isMiddleUsed = false;
    /**
     * Set on the first successful load of either unit and never cleared here, so the height stays
     * nonzero after that.
     */
    private boolean m_isBannerLoaded = false;

    public AdmobBannerLibrary(Cocos2dxActivity activity, FrameLayout target, String bannerId)
    {
        mActivity = activity;
        mFrameTarget = target;
        createAdView(bannerId);
    }

    /**
     * An AdView takes its unit id only once, so another unit gets a new view in the old one's
     * place, position and visibility.
     */
    private void createAdView(String unitId)
    {
        AdView adView = new AdView(mActivity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId);
        adView.setAdListener(mAdmobListener);
        if (mAdView == null) {
            mFrameTarget.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        } else {
            // The new view takes the old one's visibility and the very same LayoutParams object,
            // so a top position set earlier survives the swap. It is added before the old view is
            // removed, which puts it last among the frame's children.
            adView.setVisibility(mAdView.getVisibility());
            mFrameTarget.addView(adView, mAdView.getLayoutParams());
            mFrameTarget.removeView(mAdView);
            mAdView.destroy();
        }
        mAdView = adView;
    }

    public void setMiddleUnitIds(String middleId)
    {
        m_MiddleUnitId = middleId;
    }

    public void setBannerIsTop(final boolean isTop)
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mAdView.getLayoutParams();
                // For isTop true the gravity becomes CENTER_HORIZONTAL | TOP. setLayoutParams then
                // asks the view to lay out again, which editing the params in place does not do.
                params.gravity = Gravity.CENTER_HORIZONTAL | (isTop ? Gravity.TOP : Gravity.BOTTOM);
                mAdView.setLayoutParams(params);
            }
        });
    }

    public void setBannerVisible(final boolean visible)
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * The banner's height in pixels, 0 while no banner has loaded.
     */
    public int getBannerHeight()
    {
        // BANNER is 50 dp high, so on a screen of density 2 this returns 100.
        return m_isBannerLoaded ? AdSize.BANNER.getHeightInPixels(mActivity) : 0;
    }

    /**
     * May be called from any thread; the load runs on the UI thread.
     */
    public void startLoadAds()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void onPause()
    {
        mAdView.pause();
    }

    public void onResume()
    {
        mAdView.resume();
    }

    public void onDestroy()
    {
        mAdView.destroy();
    }

    private AdListener mAdmobListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            Log.i(Tag, "banner onAdLoaded");
            // The flag is set before the game is notified, so a height query made from that
            // callback already sees the banner.
            m_isBannerLoaded = true;
            FunctionLibrary.onBannerShow();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            Log.i(Tag, "banner onAdFailedToLoad " + error);
            if (!m_isMiddleUsed && m_MiddleUnitId != null && !m_MiddleUnitId.isEmpty()) {
                m_isMiddleUsed = true;
                Log.i(Tag, "change to Middle banner unit ...");
                createAdView(m_MiddleUnitId);
                // mAdView now points at the new view, so this loads the middle unit.
                startLoadAds();
            }
        }
    };
}
