/*
 * Manages interstitial ads for three flows: the home screen, returning to home, and the edit flow.
 * It draws on PriceFloor1, Facebook Audience Network and Google AdMob interstitials, and reports
 * request, impression and click events through EventUtil. Callers get the single AdNew1 from
 * getInstance, which also swaps in the latest Activity, and must call setHandler before any path
 * that reaches sendGoToNextMessage, since that posts message what=1 to that handler. The init*
 * methods start loads and record smaatoType (1 home, 2 back, 3 edit) and adPosition, which every
 * event reporter reads later to pick an EventUtil category. The show* methods try PriceFloor1
 * first and fall back to Facebook or AdMob. Ad objects and most show flags are static and shared
 * by all callers, while isHomeShow and isBackShow live on the instance.
 */
package com.cyteto.adnew.newAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyteto.adnew.Constant;
import com.cyteto.adnew.utils.EventUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Only getInstance can create this class, because the constructor is private, and it creates at
 * most one instance while that static field stays set.
 */
public class AdNew1 {
    /**
     * Created lazily on the first getInstance call and returned on every later call.
     */
    private static AdNew1 instance;

    /**
     * Target for the what=1 "go to next" message; stays null until setHandler is called, so
     * sendGoToNextMessage depends on that call having happened.
     */
    private Handler mHandler;
    /**
     * Public and static, and overwritten on every getInstance call; listeners and reporters read
     * it when they run, so they use whatever activity was passed most recently.
     */
    public static Activity mActivity;

    /**
     * AdMob Variables
     */

    private static InterstitialAd adMobHomeInterstitialAd;
    private static InterstitialAd adMobBackInterstitialAd;

    /**
     * FaceBook Variables
     */

    private static com.facebook.ads.InterstitialAd facebookHomeInterstitialAd;
    /**
     * Set back to null in its own dismiss callback, so the next initFaceBookBackInterstitial
     * builds a fresh ad object and listener.
     */
    private static com.facebook.ads.InterstitialAd facebookBackInterstitialAd;
    /**
     * Like the back ad, it is dropped to null on dismissal and rebuilt by the next
     * initFaceBookEditInterstitial.
     */
    private static com.facebook.ads.InterstitialAd facebookEditInterstitialAd;
    /**
     * Used only by the static initFaceBookOnlyHomeInterstitial; it is built with the activity
     * passed there, not mActivity.
     */
    private static com.facebook.ads.InterstitialAd facebookOnlyHomeInterstitialAd;
    /**
     * Used only by the static initFaceBookOnlyShareInterstitial, with the same create-on-null and
     * null-on-dismiss lifecycle as the home-only ad.
     */
    private static com.facebook.ads.InterstitialAd facebookOnlyShareInterstitialAd;

    /**
     * True once the home Facebook ad has been shown in the current home cycle;
     * initFaceBookHomeInterstitial resets it. It blocks a second show, and it makes
     * showHomeInterstitial skip AdMob and move straight on.
     */
    private static boolean facebookHomeInterstitialShow;
    private static boolean facebookBackInterstitialShow;
    private static boolean facebookEditInterstitialShow;
    /**
     * Set when showFaceBookHomeInterstital runs before the ad has loaded, so the later onAdLoaded
     * callback shows it; reset on each home init.
     */
    private static boolean facebookHomeInterstitialAutoShow;
    private static long facebookHomeInterstitialLastTime;

    private static String tagFacebook = "Ad_facebook1";
    private static String tagAdMob = "Ad_adMob1";
    private static String tagAd = "Ad_ad1";

    /**
     * Reporting context: 1 for home, 2 for back, 3 for edit; while it is still -1, no reporter
     * branch matches and no event is sent.
     */
    private static int smaatoType = -1;
    /**
     * Read only when smaatoType is 2 or 3; a value that matches none of the listed Constant
     * positions sends no event, and home reporting ignores it.
     */
    private static int adPosition = -1;

    /**
     * whether the interstitial is currently showing
     */
    private boolean isHomeShow = false;
    /**
     * Set when PriceFloor1 shows the back ad, so a Facebook back ad that finishes loading
     * afterwards does not appear on top of it.
     */
    private boolean isBackShow = false;

    /**
     * The activity goes into the static field, so static methods and listeners can reach it too.
     */
    private AdNew1(Activity activity) {
        mActivity = activity;
    }

    /**
     * Later calls only replace mActivity; the instance, its handler and its show flags carry over.
     */
    public static AdNew1 getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdNew1(activity);
        } else {
            mActivity = activity;
        }

        return instance;
    }

    /**
     * Calls isLoaded directly on the AdMob home ad, so initHomeInterstitial must have created that
     * object first; PriceFloor1 is checked before it.
     */
    public boolean isHomeReady() {
        return PriceFloor1.getInstance(mActivity).isLoaded() || adMobHomeInterstitialAd.isLoaded();
    }

    /**
     * The back flow has no AdMob fallback, so only PriceFloor1's loaded state counts here.
     */
    public boolean isBackReady() {
        return PriceFloor1.getInstance(mActivity).isLoaded();
    }

    /**
     * Passes the same handler to PriceFloor1, so both classes post to one receiver.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
        PriceFloor1.getInstance(mActivity).setHandler(mHandler);
    }

    /**
     * 加载主界面插页广告
     */
    public void initHomeInterstitial() {
        // With no activity nothing loads and smaatoType keeps its previous value, so reporting
        // stays tied to the last flow.
        if (mActivity != null) {
            Log.e(tagAd, "init home interstitial");
            // Set before the loads below, because the request reporters they trigger read
            // smaatoType to pick the HomeFullscreen category.
            smaatoType = 1;
            // Clearing this lets a newly loaded home Facebook ad auto-show; showHomeInterstitial
            // sets it again once PriceFloor1 shows.
            isHomeShow = false;
            // The Facebook load goes first and resets its own show flags; the AdMob call only
            // loads on the first init, because it creates the ad just once.
            initFaceBookHomeInterstitial("YOUR_FB_HOME_PLACEMENT_ID");
            initAdmobHomeInterstitial("");
        }
    }

    /**
     * Also requires the home flow to be the current one, so a Facebook home show left over from an
     * earlier cycle is ignored once a back or edit init has changed smaatoType.
     */
    public boolean getFacebookHomeInterstitialShow() {
        return facebookHomeInterstitialShow && smaatoType == 1;
    }

    /**
     * 主界面
     * 显示FaceBook插页广告，未加载完成时标记为加载后自动显示
     */
    public void showFaceBookHomeInterstital() {
        // Calls the ad directly, so initHomeInterstitial must have run first; if the ad has not
        // loaded yet, the request is deferred to onAdLoaded through the auto-show flag.
        if (facebookHomeInterstitialAd.isAdLoaded()) {
            Log.e(tagFacebook, "facebookHomeInterstitialAd loaded.");
            // Does not show if PriceFloor1 already took the home slot (isHomeShow) or this ad was
            // already shown in the cycle.
            if (!isHomeShow && !facebookHomeInterstitialShow) {
                facebookHomeInterstitialShow = true;
                facebookHomeInterstitialAd.show();
                faceBookImpressionUmeng(mActivity);
                Log.e(tagFacebook, "2017facebookHomeInterstitialAd show");
            }
        } else {
            // onAdLoaded checks this flag, so the ad appears as soon as it arrives, subject to the
            // same two guards.
            facebookHomeInterstitialAutoShow = true;
        }
    }

    /**
     * 主界面
     * 显示PriceFloor广告,如果没加载出来，显示AdMob广告
     */
    public void showHomeInterstitial() {
        //显示时判断PriceFloor广告是否加载
        if (PriceFloor1.getInstance(mActivity).isLoaded()) {
            // Set before showAd so a Facebook home load that finishes meanwhile sees isHomeShow
            // and stays hidden.
            isHomeShow = true;
            PriceFloor1.getInstance(mActivity).showAd();
        } else if (!facebookHomeInterstitialShow) {
            // The AdMob show runs on the activity's UI thread, as AdMob interstitial calls are
            // made on the main thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //判断AdMob广告是否加载
                    if (adMobHomeInterstitialAd != null && adMobHomeInterstitialAd.isLoaded()) {
                        adMobHomeInterstitialAd.show();
                        adMobImpressionUmeng(mActivity);
                        Log.e(tagAdMob, "2017adMobHomeInterstitialAd show");
                    }
                }
            });
        } else {
            // Facebook already took the home slot, so the caller moves on at once instead of
            // showing a second ad.
            sendGoToNextMessage();
        }
    }


    /**
     * 主界面
     * 加载FaceBook广告
     */
    private void initFaceBookHomeInterstitial(String intersititialKey) {
        // Both flags reset on every home load, so each cycle allows exactly one Facebook show,
        // either immediate or deferred.
        facebookHomeInterstitialShow = false;
        facebookHomeInterstitialAutoShow = false;
        // Created once and then reused; later calls go straight to loadAd on the same object and
        // listener.
        if (facebookHomeInterstitialAd == null) {
            Log.e(tagFacebook, "facebookHomeInterstitialAd key:" + intersititialKey);
            facebookHomeInterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, intersititialKey);
            facebookHomeInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Whether dismissing the home Facebook ad sends the caller onward is decided
                    // by PriceFloor1's flag, not here.
                    if (PriceFloor1.getInstance(mActivity).getFacebookSendGoToMain()) {
                        sendGoToNextMessage();
                    }
                    // The object stays referenced after destroy and is reused by the next
                    // initFaceBookHomeInterstitial.
                    facebookHomeInterstitialAd.destroy();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Only callbacks for the current home ad object are handled.
                    if (ad == facebookHomeInterstitialAd) {
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                        Log.e(tagFacebook, "facebookHomeInterstitialAd failed to load: " + adError.getErrorMessage() + "   adError.getErrorCode():" + adError.getErrorCode());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == facebookHomeInterstitialAd) {
                        Log.e(tagFacebook, "facebookHomeInterstitialAd loaded.");
                        // Shows on load only if PriceFloor1 has not taken the slot, nothing was
                        // shown yet, and a show was requested earlier through
                        // showFaceBookHomeInterstital.
                        if (!isHomeShow && !facebookHomeInterstitialShow) {
                            if (facebookHomeInterstitialAutoShow) {
                                facebookHomeInterstitialShow = true;
                                //显示广告
                                facebookHomeInterstitialAd.show();
                                faceBookImpressionUmeng(mActivity);
                                Log.e(tagFacebook, "2017facebookHomeInterstitialAd show");
                            }
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "facebookHomeInterstitialAd Clicked");
                    // Clicks are reported under the category that smaatoType and adPosition hold
                    // at click time.
                    faceBookClickUmeng(mActivity);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

        // An exception from loadAd is printed and swallowed; the load timestamp is skipped, but
        // the request event and log below still run.
        try {
            facebookHomeInterstitialAd.loadAd();
            facebookHomeInterstitialLastTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reported with smaatoType already 1, so it lands in HomeFullscreen.
        faceBookRequestUmeng(mActivity);
        Log.e(tagFacebook, "facebookHomeInterstitialAd Request");
    }

    /**
     * Posts what=1 through the handler set in setHandler; Message.obtain takes a message from
     * Android's shared pool instead of allocating one.
     */
    private void sendGoToNextMessage() {
        // The receiver sees only what=1, with no ad source attached, so every caller of this
        // method gets the same "go to next" signal.
        Message m = Message.obtain();
        m.what = 1;
        mHandler.sendMessage(m);
    }

    /**
     * 主界面
     * 加载AdMob广告
     */
    private void initAdmobHomeInterstitial(String intersititialKey) {
        // The AdMob home ad is built and requested only on this first call; later
        // initHomeInterstitial calls neither reload nor replace it.
        if (adMobHomeInterstitialAd == null) {
            adMobHomeInterstitialAd = new InterstitialAd(mActivity);
            adMobHomeInterstitialAd.setAdUnitId(intersititialKey);

            // On a freshly created object this check always passes, so the first call always sends
            // one request.
            if (!adMobHomeInterstitialAd.isLoading() && !adMobHomeInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobHomeInterstitialAd.loadAd(adRequest);
                adMobRequestUmeng(mActivity);
                Log.e(tagAdMob, "adMobHomeInterstitial Request!");
            }

            // The listener is attached after loadAd within the same call, before load callbacks
            // come back.
            adMobHomeInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the AdMob home ad always sends the caller onward.
                    sendGoToNextMessage();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdFailedToLoad!" + errorCode);
                }

                // Leaving the app after an AdMob tap is counted as a click for reporting.
                @Override
                public void onAdLeftApplication() {
                    //点击广告后产生
                    adMobClickUmeng(mActivity);
                    Log.e(tagAdMob, "adMobHomeInterstitial Click!");
                }

                @Override
                public void onAdOpened() {
                    //在打开一个插页广告覆盖的视图时调用此方法。
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdOpened!");
                }

                @Override
                public void onAdLoaded() {
                    Log.e(tagAdMob, "adMobHomeInterstitial onAdLoaded!");
                    //广告接收成功
                }
            });
        }
    }

    /**
     * 回主界面
     * 加载PriceFloor广告
     */
    public void initBackInterstitial(int position) {
        // Stored even when the activity is null, so it can affect later reporting without a load
        // having happened.
        adPosition = position;
        if (mActivity != null) {
            Log.e(tagAd, "Call back interstitial");
            // The back reporting branch then reads adPosition to choose among the four back
            // categories.
            smaatoType = 2;
            // Clearing this lets a Facebook fallback loaded later in this cycle show itself.
            isBackShow = false;
            // PriceFloor1 starts the back load; its loaded state is what showBackInterstitial
            // checks.
            PriceFloor1.getInstance(mActivity).loadAd1();

        }
    }

    /**
     * 显示PriceFloor广告,如果没加载出来，加载FaceBook广告并跳转下一步
     */
    public void showBackInterstitial() {
        //显示时判断PriceFloor广告是否加载
        if (PriceFloor1.getInstance(mActivity).isLoaded()) {
            // Set before showAd so a Facebook back fallback that finishes loading does not also
            // show.
            isBackShow = true;
            PriceFloor1.getInstance(mActivity).showAd();
        } else {
            // Fallback: the Facebook back ad is requested and will show itself in onAdLoaded, but
            // the caller is sent onward right away, without waiting for it.
            initFaceBookBackInterstitial("");
            sendGoToNextMessage();
        }
    }


    /**
     * 回主界面
     * 加载FaceBook广告
     */
    private void initFaceBookBackInterstitial(String intersititialKey) {
        // Reset on every load so the newly loaded back ad can show once.
        facebookBackInterstitialShow = false;
        if (facebookBackInterstitialAd == null) {
            facebookBackInterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, intersititialKey);
            facebookBackInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Destroyed after dismissal and dropped so the next fallback request starts
                    // from a new object.
                    facebookBackInterstitialAd.destroy();
                    // A destroyed ad can't load again, so the next call makes a new one.
                    facebookBackInterstitialAd = null;

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad == facebookBackInterstitialAd) {
                        Log.e(tagFacebook, "facebookBackInterstitial onError" + adError.getErrorMessage() + "adError.getErrorCode()" + adError.getErrorCode());
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == facebookBackInterstitialAd) {
                        // Stays hidden if PriceFloor1 showed the back ad in this cycle.
                        if (!isBackShow) {
                            Log.e(tagFacebook, "facebookBackInterstitial loaded.");
                            // Guards against a second show if the same ad reports loaded twice
                            // before the flag is reset.
                            if (!facebookBackInterstitialShow) {
                                facebookBackInterstitialShow = true;
                                facebookBackInterstitialAd.show();
                                faceBookImpressionUmeng(mActivity);
                                Log.e(tagFacebook, "facebookBackInterstitialAd Show");
                            }
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "facebookBackInterstitialAd Clicked");
                    faceBookClickUmeng(mActivity);
                }

                @Override
                public void onLoggingImpression(Ad ad) {


                }
            });
        }
        // Loading an ad
        try {
            facebookBackInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reported with smaatoType 2, so the category depends on the adPosition set in
        // initBackInterstitial.
        faceBookRequestUmeng(mActivity);
        Log.e(tagFacebook, "facebookBackInterstitialAd Request");
    }

    /**
     * 编辑界面
     * 加载PriceFloor广告
     */
    public void initEditInterstitial(int position) {
        // Set before the activity check, like in initBackInterstitial.
        adPosition = position;
        if (mActivity != null) {
            // Only PriceFloor1 loads for the edit flow here; no Facebook or AdMob request is
            // started from this method.
            PriceFloor1.getInstance(mActivity).loadAd(true);
            Log.e(tagAd, "Call Edit interstitial");
            // Set after the PriceFloor1 call, so events reported from this class afterwards use
            // the edit categories (3) chosen by adPosition.
            smaatoType = 3;
        }
    }

    /**
     * 编辑界面
     * 加载FaceBook广告
     */
    private void initFaceBookEditInterstitial(String intersititialKey) {
        // Same pattern as the back fallback: reset the show flag, create the ad on first use, then
        // request it.
        facebookEditInterstitialShow = false;
        if (facebookEditInterstitialAd == null) {
            facebookEditInterstitialAd = new com.facebook.ads.InterstitialAd(mActivity, intersititialKey);
            facebookEditInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    facebookEditInterstitialAd.destroy();
                    // A destroyed ad can't load again, so the next call makes a new one.
                    facebookEditInterstitialAd = null;

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad == facebookEditInterstitialAd) {
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                        Log.e(tagFacebook, "999 facebookEditInterstitialAd failed to load: " + adError.getErrorMessage());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad == facebookEditInterstitialAd) {
                        Log.e(tagFacebook, "999 facebookEditInterstitialAd loaded.");
                        // Gated by PriceFloor1's static flag instead of a flag in this class: if
                        // that flag is set, the loaded ad is kept but not shown.
                        if (!PriceFloor1.admobInterstitialShow) {
                            // Keeps a single show per load cycle; the flag resets only on the next
                            // call to this method.
                            if (!facebookEditInterstitialShow) {
                                facebookEditInterstitialShow = true;
                                facebookEditInterstitialAd.show();
                                faceBookImpressionUmeng(mActivity);
                                Log.e(tagFacebook, "999facebookEditInterstitialAd Show");
                            }

                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "999facebookEditInterstitialAd Clicked");
                    faceBookClickUmeng(mActivity);
                }

                @Override
                public void onLoggingImpression(Ad ad) {


                }
            });
        }
        // Loading an ad
        try {
            facebookEditInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports under whatever smaatoType and adPosition currently hold, which is the edit
        // branch after initEditInterstitial.
        faceBookRequestUmeng(mActivity);
        Log.e(tagFacebook, "facebookEditInterstitialAd Request");
    }

    /*
     *仅仅加载FaceBook广告，加载完成后直接显示。
     */
    public static void initFaceBookOnlyHomeInterstitial(final Activity activity){
        // Static variant: shows as soon as it loads, with no show flags and no event reporting.
        // The activity is used only when a new ad is created.
        if (facebookOnlyHomeInterstitialAd == null) {
            // Static, so it needs no AdNew1 instance and does not touch smaatoType, adPosition or
            // any show flag.
            Log.e(tagFacebook, "facebookOnlyHomeInterstitialAd key:YOUR_FB_HOME_PLACEMENT_ID");
            facebookOnlyHomeInterstitialAd = new com.facebook.ads.InterstitialAd(activity, "YOUR_FB_HOME_PLACEMENT_ID");
            facebookOnlyHomeInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Destroyed and set to null on dismissal, so each call after a dismissal
                    // creates a new ad with the activity passed at that time.
                    facebookOnlyHomeInterstitialAd.destroy();
                    // A destroyed ad can't load again, so the next call makes a new one.
                    facebookOnlyHomeInterstitialAd = null;

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad == facebookOnlyHomeInterstitialAd) {
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                        Log.e(tagFacebook, "facebookOnlyHomeInterstitialAd failed to load: " + adError.getErrorMessage() + "   adError.getErrorCode():" + adError.getErrorCode());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows on every load with no guard, so repeated calls while the same ad
                    // object is in use can show it again after each load.
                    if (ad == facebookOnlyHomeInterstitialAd) {
                        Log.e(tagFacebook, "facebookOnlyHomeInterstitialAd loaded.");
                        //显示广告
                        facebookOnlyHomeInterstitialAd.show();
                        Log.e(tagFacebook, "2017facebookOnlyHomeInterstitialAd show");
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(tagFacebook, "facebookOnlyHomeInterstitialAd Clicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

        try {
            // Errors from loadAd are printed and swallowed, and only a log line follows; no
            // request event is reported here.
            facebookOnlyHomeInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(tagFacebook, "facebookOnlyHomeInterstitialAd Request");
    }


    /*
     *仅仅加载FaceBook广告，加载完成后直接显示。
     */
    public static void initFaceBookOnlyShareInterstitial(final Activity activity){
        // The share-screen twin of initFaceBookOnlyHomeInterstitial, with its own ad field and
        // placement string.
        if (facebookOnlyShareInterstitialAd == null) {
            Log.e(tagFacebook, "facebookOnlyShareInterstitialAd key:YOUR_FB_SHARE_PLACEMENT_ID");
            facebookOnlyShareInterstitialAd = new com.facebook.ads.InterstitialAd(activity, "YOUR_FB_SHARE_PLACEMENT_ID");
            facebookOnlyShareInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                   // Dropping the reference after destroy means the next call rebuilds the ad and
                   // its listener from scratch.
                   facebookOnlyShareInterstitialAd.destroy();
                    // A destroyed ad can't load again, so the next call makes a new one.
                    facebookOnlyShareInterstitialAd = null;

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (ad == facebookOnlyShareInterstitialAd) {
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                        }
                        Log.e(tagFacebook, "facebookOnlyShareInterstitialAd failed to load: " + adError.getErrorMessage() + "   adError.getErrorCode():" + adError.getErrorCode());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows immediately, without checking whether another interstitial is already
                    // showing.
                    if (ad == facebookOnlyShareInterstitialAd) {
                        Log.e(tagFacebook, "facebookOnlyShareInterstitialAd loaded.");
                        //显示广告
                        facebookOnlyShareInterstitialAd.show();
                        Log.e(tagFacebook, "2017facebookOnlyShareInterstitialAd show");
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Clicks here are logged but not reported to EventUtil, unlike the
                    // instance-based ads.
                    Log.e(tagFacebook, "facebookOnlyShareInterstitialAd Clicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

        try {
            facebookOnlyShareInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(tagFacebook, "facebookOnlyShareInterstitialAd Request");
    }

    /*
     *按广告类型和位置上报统计事件
     */
    private void smaatoRequestUmeng(Activity activity) {
        // Every reporter below uses the same mapping: type 1 goes to HomeFullscreen; type 2 picks
        // one of four back categories by adPosition; type 3 picks one of three share categories.
        // For example, smaatoType 2 with adPosition equal to Constant.BACKAD_SHARE_TO_HOME reports
        // to ShareToHomeFullscreen.
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.Smaato_request(activity);
            } else if (smaatoType == 2) {
                // The position constants are compared with ==, so only exact matches report; no
                // default category exists.
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.Smaato_request(activity);
                }
            } else if (smaatoType == 3) {
                // With type 3, a back-position constant matches nothing and sends no event.
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.Smaato_request(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.Smaato_request(activity);
                }
            }
        }
    }

    /**
     * Called after each Facebook loadAd; the null-activity check covers the case where mActivity
     * was never set.
     */
    private void faceBookRequestUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.FB_request(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.FB_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.FB_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.FB_request(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.FB_request(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.FB_request(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.FB_request(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.FB_request(activity);
                }
            }
        }
    }

    /**
     * Called once, when the AdMob home ad is first created, so it only reports a request on that
     * first init.
     */
    private void adMobRequestUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.AdmobNoFloor_request(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.AdmobNoFloor_request(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.AdmobNoFloor_request(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.AdmobNoFloor_request(activity);
                }
            }
        }
    }

    /**
     * Same mapping as the others, for the Smaato_impression events.
     */
    private void smaatoImpressionUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.Smaato_impression(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.Smaato_impression(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.Smaato_impression(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.Smaato_impression(activity);
                }
            }
        }
    }

    /**
     * Called right after each Facebook show in the instance-based paths, so one show produces one
     * impression event.
     */
    private void faceBookImpressionUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.FB_impression(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.FB_impression(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.FB_impression(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.FB_impression(activity);
                }
            }
        }
    }

    /**
     * Called from the UI-thread runnable in showHomeInterstitial, after the AdMob show, so it uses
     * the context at that moment.
     */
    private void adMobImpressionUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.AdmobNoFloor_impression(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.AdmobNoFloor_impression(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.AdmobNoFloor_impression(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.AdmobNoFloor_impression(activity);
                }
            }
        }
    }

    /**
     * Same mapping as the others, for the Smaato_click events.
     */
    private void smaatoClickUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.Smaato_click(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.Smaato_click(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.Smaato_click(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.Smaato_click(activity);
                }
            }
        }
    }

    /**
     * Invoked from the Facebook onAdClicked callbacks of the home, back and edit ads, using the
     * state at click time.
     */
    private void faceBookClickUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.FB_click(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.FB_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.FB_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.FB_click(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.FB_click(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.FB_click(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.FB_click(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.FB_click(activity);
                }
            }
        }
    }

    /**
     * Invoked from AdMob onAdLeftApplication, so each time the user leaves the app through the ad
     * counts as one click.
     */
    private void adMobClickUmeng(Activity activity) {
        if (activity != null) {
            if (smaatoType == 1) {
                EventUtil.HomeFullscreen.AdmobNoFloor_click(activity);
            } else if (smaatoType == 2) {
                if (adPosition == Constant.BACKAD_EDIT_TO_HOME) {
                    EventUtil.EditToHomeFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_EDIT) {
                    EventUtil.ShareBackFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.BACKAD_SHARE_TO_HOME) {
                    EventUtil.ShareToHomeFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.BACKAD_PREVIEWBACK){
                    EventUtil.PreviewBackFullscreen.AdmobNoFloor_click(activity);
                }
            } else if (smaatoType == 3) {
                if (adPosition == Constant.SHAREAD_EDIT_TO_SHARE) {
                    EventUtil.EditToShareFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.SHAREAD_SAVE) {
                    EventUtil.ShareSaveFullscreen.AdmobNoFloor_click(activity);
                } else if (adPosition == Constant.SHAREAD_UNLOCK){
                    EventUtil.UnlockFullscreen.AdmobNoFloor_click(activity);
                }
            }
        }
    }

}
