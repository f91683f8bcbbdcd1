/*
 * Loads and shows one AdMob interstitial, trying up to three ad units in turn: first, then middle,
 * then secondary. Middle or secondary is skipped when its id is null or empty. requestAds starts a
 * chain from the first unit, and each load failure detaches the listener and tries the next unit 2
 * s later. A successful load sets m_isFullAdFinished, which isAdsLoaded reports.
 * showInterstitialAds shows the unit picked by the two used flags, and a close from the SDK
 * schedules a new requestAds 3 s later when a listener is set. Unit creation, loading and showing
 * are posted to the UI thread.
 */
package cn.jalnoro.toolkit.full;

import android.util.Log;

import cn.jalnoro.toolkit.FirebaseAnalyticsLibrary;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobInterstitialAds implements IInterstitialAds {
    public static String Tag = "full_ads_admob";

    private Cocos2dxActivity mActivity = null;
    private InterstitialAdsListener mFullAdsListener = null;

    private InterstitialAd m_FirstFullAdUnit = null;
    private InterstitialAd m_SecondaryFullAdUnit = null;
    private InterstitialAd m_MiddleUnitAdUnit = null;

    private String m_MiddleUnitFullId = null;
    private String m_firstFullAdId = null;
    private String m_secondaryFullId = null;

    /**
     * With m_isSecondaryFullUsed this picks the active unit. Both false means first, only this one
     * true means middle, and the secondary flag true means secondary whatever this one holds.
     */
    private boolean m_isMiddleFullUsed = false;

    private boolean m_isSecondaryFullUsed = false;
    /**
     * Set by a successful load, and cleared on a load failure or as soon as a show is attempted.
     */
    private boolean m_isFullAdFinished = false;
    
    /**
     * Stops requestAds from starting a second chain while one is in flight. It is cleared when any
     * unit loads or when the chain ends with no unit left to try.
     */
    private boolean m_isFullAdRequesting = false;

    public void init(Cocos2dxActivity activity,String firstid)
    {
        mActivity = activity;
        m_firstFullAdId = firstid;
    }

    public void setSecondFullId(String secondId)
    {
        m_secondaryFullId = secondId;
    }

    public void setMiddleUnitFullId(String middleId)
    {
        m_MiddleUnitFullId = middleId;
    }
    
    @Override
    public void setInterstitialAdsListener(InterstitialAdsListener listener) {
        mFullAdsListener = listener;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isAdsLoaded() {
        return m_isFullAdFinished;
    }

    @Override
    public void requestAds() {
        // Nothing happens while an ad is loaded. The flags are reset below so each new chain
        // starts from the first unit.
        if(!m_isFullAdFinished)
        {
        	if(m_isFullAdRequesting) return;
        	
            m_isSecondaryFullUsed = false;
            m_isMiddleFullUsed = false;
            m_isFullAdRequesting = true;
        	Log.i(Tag,"doRequestFullAd");
            impRequestFullAd();
        }
    }
    
    private void impRequestFullAd()
    {
    	if(mActivity == null)
        	return;
        // Exceptions from creating or loading a unit are printed and not passed on, so a throw
        // here leaves the chain waiting without a callback.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Example: first try, both flags false, uses the first unit. After it fails
                    // with a middle id set, only the middle flag is true, giving the second
                    // branch. After the middle fails with a secondary id set, both are true,
                    // giving the else branch.
                    if (!m_isMiddleFullUsed && !m_isSecondaryFullUsed) {
                        // Each unit is created once and keeps the id it had then, so a later
                        // setter call does not change a unit already made.
                        if (m_FirstFullAdUnit == null) {
                            m_FirstFullAdUnit = new InterstitialAd(mActivity);
                            m_FirstFullAdUnit.setAdUnitId(m_firstFullAdId);
                        }
                        // The listener is attached again on every load because the failure handler
                        // sets it to null.
                        m_FirstFullAdUnit.setAdListener(mAdmobListener);
                        m_FirstFullAdUnit.loadAd(getAdRequest());
                    } else if (!m_isSecondaryFullUsed) {
                        if (m_MiddleUnitAdUnit == null) {
                            m_MiddleUnitAdUnit = new InterstitialAd(mActivity);
                            m_MiddleUnitAdUnit.setAdUnitId(m_MiddleUnitFullId);
                        }
                        m_MiddleUnitAdUnit.setAdListener(mAdmobListener);
                        m_MiddleUnitAdUnit.loadAd(getAdRequest());
                    } else {

                        if (m_SecondaryFullAdUnit == null) {
                            m_SecondaryFullAdUnit = new InterstitialAd(mActivity);
                            m_SecondaryFullAdUnit.setAdUnitId(m_secondaryFullId);
                        }
                        m_SecondaryFullAdUnit.setAdListener(mAdmobListener);
                        m_SecondaryFullAdUnit.loadAd(getAdRequest());
                    }
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showInterstitialAds() {

        if(mActivity == null)
        	return;
        // With nothing loaded, the caller still gets onAdClosed on the UI thread so it can
        // continue, but no new request is scheduled here.
        if (!m_isFullAdFinished) {

            Log.i(Tag, "no full ad");

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFullAdsListener!=null)
                        mFullAdsListener.onAdClosed();
                }
            });

            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because a load failure can clear the flag before
                // this runs.
                if(m_isFullAdFinished)
                {
                    boolean isShowed = false;
                    // The used flags still name the unit that loaded. For example, with both true
                    // the first two tests fail and the secondary unit is shown.
                    if(!isShowed && !m_isMiddleFullUsed&&m_FirstFullAdUnit!=null && m_FirstFullAdUnit.isLoaded()) {
                        m_FirstFullAdUnit.show();
                        isShowed = true;
                    }

                    else if(!isShowed && !m_isSecondaryFullUsed&&m_MiddleUnitAdUnit!=null && m_MiddleUnitAdUnit.isLoaded()) {
                        m_MiddleUnitAdUnit.show();
                        isShowed = true;
                    }

                    else if(!isShowed && m_isSecondaryFullUsed&&m_SecondaryFullAdUnit!=null && m_SecondaryFullAdUnit.isLoaded()) {
                        m_SecondaryFullAdUnit.show();
                        isShowed = true;
                    }

                    if(isShowed)
                    {
                        FirebaseAnalyticsLibrary.trackEvent2("Ad_full", "stats", "show");
                    }
                    // The unit that loaded has expired: the caller goes on as if it had closed,
                    // and a new request starts as after a close.
                    else if (mFullAdsListener!=null)
                    {
                        mFullAdsListener.onAdClosed();
                        DelayRequestHandler();
                    }
                }
                else
                {
                    if (mFullAdsListener!=null)
                        mFullAdsListener.onAdClosed();
                }
                // Cleared whatever happened above, so isAdsLoaded stays false until a new chain
                // loads a unit.
                m_isFullAdFinished = false;
                m_isSecondaryFullUsed = false;
                m_isMiddleFullUsed = false;
            }
        });
    }

    /**
     * One listener shared by all three units, so it finds the unit that just failed from the used
     * flags, not from the callback.
     */
    private AdListener mAdmobListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.i(Tag, "full onAdLoaded");
            m_isFullAdRequesting = false;
            // While this is true requestAds does nothing, until a show attempt clears it.
            m_isFullAdFinished = true;
            FirebaseAnalyticsLibrary.trackEvent2("Ad_full", "stats", "suc");
        }

        // The failing unit's listener is detached, then the next configured unit is tried after 2
        // s. The secondary check comes first because both flags are true once the secondary unit
        // is in use. A null or empty id skips that unit, and when no unit is left the chain stops,
        // so a later requestAds starts a new one.
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            FirebaseAnalyticsLibrary.trackEvent2("Ad_full", "stats", loadAdError.toString());
            m_isFullAdFinished = false;
            if (m_isSecondaryFullUsed) {
            	m_isFullAdRequesting = false;
            	
                Log.i(Tag, "secondary Listener ...");
                m_SecondaryFullAdUnit.setAdListener(null);
            }
            else if(m_isMiddleFullUsed)
            {
                Log.i(Tag, "Middle Listener ...");
                m_MiddleUnitAdUnit.setAdListener(null);
            }
            else {
                Log.i(Tag, "First  Listener...");
                m_FirstFullAdUnit.setAdListener(null);
            }
            // A secondary failure always ends here: its flag is set, and the middle test either
            // fails the same way or has no id to try.
            if (!m_isMiddleFullUsed && m_MiddleUnitFullId!=null && !m_MiddleUnitFullId.isEmpty()) {
                m_isMiddleFullUsed = true;
                Log.i(Tag, "change to Middle full unit ...");
                DelayRequestFullAd();
            }else if (!m_isSecondaryFullUsed && m_secondaryFullId!=null && !m_secondaryFullId.isEmpty()) {
                m_isSecondaryFullUsed = true;
                Log.i(Tag, "change to secondary full unit ...");
                DelayRequestFullAd();
            } else {
                m_isFullAdRequesting = false;
            }
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // The next request is scheduled only when a listener is set.
            if (mFullAdsListener!=null) {
                mFullAdsListener.onAdClosed();
                DelayRequestHandler();
            }
        }
    };

    /**
     * A plain request with no extras, built fresh for each load.
     */
    private AdRequest getAdRequest() {

        Log.i(Tag, "getAdRequest");

        return new AdRequest.Builder()
                .build();
    }
    

    /**
     * Timer tasks run on a background thread, so the request is posted to the UI thread. Each call
     * creates its own Timer, which its task cancels so that the Timer's thread ends.
     */
    private void DelayRequestHandler() {
        Timer mUpdateTimer = new Timer();
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUpdateTimer.cancel();
            	if(mActivity == null)
                	return;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestAds();
                    }
                });
            }
        },3000);
    }
    
    /**
     * Calls impRequestFullAd rather than requestAds, so the used flags set by the failure handler
     * survive and the next unit is loaded. requestAds would also return early because
     * m_isFullAdRequesting is still true.
     */
    private void DelayRequestFullAd() {
        Timer mUpdateTimer = new Timer();
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mUpdateTimer.cancel();
            	if(mActivity == null)
                	return;
            	mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        impRequestFullAd();
                    }
                });
            }
        },2000);
    }
}
