package com.cyteto.adnew.newAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyteto.adnew.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob price-floor tier that AdNew1 tries first: one interstitial, requested floor by floor
 * from the highest price down until one fills. Closing its ad sends what = 1 (go to next) to the
 * handler, as AdNew1's ads do.
 */
public class PriceFloor1 {
    private static PriceFloor1 instance;

    private static String tagAd = "Ad_priceFloor1";

    /**
     * The floors from the highest price down; requests start at the top one or at HOME_FLOOR.
     */
    private static final String[] FLOOR_KEYS = {
            Constant.ADMOB_KEY_SUPER_HIGH_INTERSTITIAL,
            Constant.ADMOB_KEY_VERY_HIGH_INTERSTITIAL,
            Constant.ADMOB_KEY_HIGH_INTERSTITIAL,
            Constant.ADMOB_KEY_HOME_INTERSTITIAL,
            Constant.ADMOB_KEY_MID_INTERSTITIAL,
            Constant.ADMOB_KEY_LOW_INTERSTITIAL};
    private static final int HOME_FLOOR = 3;

    /**
     * True while a PriceFloor1 ad is on screen. AdNew1's Facebook edit ad is not shown meanwhile.
     */
    public static boolean admobInterstitialShow;

    /**
     * Replaced on every getInstance call, as in AdNew1. Each request is made with it.
     */
    public static Activity mActivity;

    private Handler mHandler;
    private InterstitialAd mInterstitialAd;
    /**
     * Cleared when this tier's ad is shown and set again by the next request: while cleared, this
     * ad's closing moves the flow on, so a Facebook ad's dismissal must not as well.
     */
    private boolean facebookSendGoToMain = true;

    private PriceFloor1(Activity activity) {
        mActivity = activity;
    }

    public static PriceFloor1 getInstance(Activity activity) {
        if (instance == null) {
            instance = new PriceFloor1(activity);
        } else {
            mActivity = activity;
        }
        return instance;
    }

    /**
     * Receives what = 1 when this tier's ad closes.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public boolean getFacebookSendGoToMain() {
        return facebookSendGoToMain;
    }

    /**
     * Back screens: requests from the home floor down.
     */
    public void loadAd1() {
        loadAd(false);
    }

    /**
     * Requests an ad floor by floor, from the super-high floor when highFloors is true, else from
     * the home floor. An ad already loaded or loading is kept and nothing is requested.
     */
    public void loadAd(boolean highFloors) {
        if (mInterstitialAd != null && (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded())) {
            return;
        }
        facebookSendGoToMain = true;
        loadFloor(highFloors ? 0 : HOME_FLOOR);
    }

    private void loadFloor(final int floor) {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(FLOOR_KEYS[floor]);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                admobInterstitialShow = false;
                sendGoToNextMessage();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(tagAd, "floor " + floor + " onAdFailedToLoad " + errorCode);
                // The next lower floor; after the lowest nothing more is requested.
                if (floor + 1 < FLOOR_KEYS.length) {
                    loadFloor(floor + 1);
                }
            }

            @Override
            public void onAdLoaded() {
                Log.e(tagAd, "floor " + floor + " onAdLoaded");
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Log.e(tagAd, "floor " + floor + " request");
    }

    /**
     * Shows the loaded ad; does nothing when none is loaded.
     */
    public void showAd() {
        if (isLoaded()) {
            admobInterstitialShow = true;
            facebookSendGoToMain = false;
            mInterstitialAd.show();
        }
    }

    /**
     * what = 1 is the go-to-next signal, as in AdNew1. setHandler must have run first.
     */
    private void sendGoToNextMessage() {
        Message m = Message.obtain();
        m.what = 1;
        mHandler.sendMessage(m);
    }
}
