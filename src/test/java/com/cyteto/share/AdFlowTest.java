/*
 * Exercises the back and home interstitial flows of the AdNew1 singleton under Robolectric. Each
 * flow calls an init, idles the main looper so loads finish, then shows an ad and idles again so
 * the close message arrives. The test records every message what the ad code sends to a
 * main-looper handler and reads analytics events from the log tag MobclickAgent.
 */
package com.cyteto.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyteto.adnew.Constant;
import com.cyteto.adnew.newAd.AdNew1;
import com.cyteto.adnew.newAd.PriceFloor1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AdNew1 and PriceFloor1 on the ad stand-ins: a closing ad sends what = 1 to the handler. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Collects msg.what in arrival order across the whole test, so its size counts every close so
     * far.
     */
    private final List<Integer> messages = new ArrayList<>();
    private AdNew1 ads;
    private Handler handler;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = AdNew1.getInstance(activity);
        // A main-looper handler delivers messages only when the looper is idled, which lets the
        // test check a pending message before it arrives.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        ads.setHandler(handler);
    }

    /**
     * Searches the text of all log entries under the tag, so any substring match counts.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("MobclickAgent").toString().contains(event);
    }

    @Test
    public void backFlowShowsThePriceFloorAdThenFallsBackToFacebook() {
        ads.initBackInterstitial(Constant.BACKAD_EDIT_TO_HOME);
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isBackReady());
        ads.showBackInterstitial();
        // The price-floor ad's static show flag is set while it is showing and cleared once it
        // closes.
        assertTrue(PriceFloor1.admobInterstitialShow);
        ShadowLooper.idleMainLooper();
        assertEquals(1, messages.size());
        assertEquals(1, (int) messages.get(0));
        assertFalse(PriceFloor1.admobInterstitialShow);

        // Not loaded yet: the flow moves on at once and Facebook's back ad shows itself on load.
        ads.initBackInterstitial(Constant.BACKAD_EDIT_TO_HOME);
        ads.showBackInterstitial();
        // A show with nothing loaded queues the what = 1 message at once rather than waiting for
        // an ad.
        assertTrue(handler.hasMessages(1));
        ShadowLooper.idleMainLooper();
        assertEquals(2, messages.size());
        assertTrue(logged("EditToHomeFullscreen: FB_request"));
        assertTrue(logged("EditToHomeFullscreen: FB_impression"));

        // The price-floor ad that loaded meanwhile serves the next back.
        assertTrue(ads.isBackReady());
        ads.showBackInterstitial();
        ShadowLooper.idleMainLooper();
        assertEquals(3, messages.size());
        // Showing uses up the loaded back ad, so isBackReady turns false until another load.
        assertFalse(ads.isBackReady());
    }

    @Test
    public void homeFlowAdMobAdClosingMovesOn() {
        ads.initHomeInterstitial();
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isHomeReady());
        ads.showHomeInterstitial();
        ShadowLooper.idleMainLooper();
        assertEquals(1, messages.size());
        assertEquals(1, (int) messages.get(0));
        assertTrue(logged("HomeFullscreen: AdmobNoFloor_impression"));
    }
}
