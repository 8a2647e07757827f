/*
 * Loads one Facebook native ad and binds it into a caller-supplied view tree, reporting success or
 * failure through a FacebookNativeAdListener. loadAd starts the request. The SDK's AdListener
 * callbacks then add the AdChoices badge, fill the ad widgets through inflateAd, log analytics
 * events and forward the outcome. mFacebookNativeAd is the single live ad: a new load destroys the
 * previous one, and release destroys it and drops the context. Callbacks read mListener when they
 * fire, so the listener must be set before the load completes.
 */
package com.cyteto.adnew.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.cyteto.adnew.R;
import com.cyteto.adnew.listener.FacebookNativeAdListener;
import com.cyteto.adnew.utils.EventUtil;

/**
 * 分类：展示广告--posid为空
 */
public class ExitAdNew {
    private static String TAG = "Ad_native";
    private FacebookNativeAdListener mListener;

    private Context mContext;
    private NativeAd mFacebookNativeAd;
    private AdChoicesView adChoicesView;


    public ExitAdNew(Context context) {
        initAd(context);
    }

    private void initAd(Context context) {
        this.mContext = context;
    }

    public void setAdStateChangeListener(FacebookNativeAdListener listener) {
        this.mListener = listener;
    }

    /**
     * 加载广告
     */
    public void loadAd(View adView) {
        // adView must contain the facebook_native_ad_* widgets and
        // facebook_native_ad_choices_container that the callbacks look up later.
        loadFacebookAd("", adView);
    }

    /**
     * 加载Facebook广告
     *
     * @param posId
     * @param adView
     */
    private void loadFacebookAd(String posId, final View adView) {
        // 释放之前的广告
        if (mFacebookNativeAd != null) {
            mFacebookNativeAd.destroy();
        }

        mFacebookNativeAd = new NativeAd(mContext, posId);
        mFacebookNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                int errorCode = error.getErrorCode();
                String errorMsg = error.getErrorMessage();
                // The no-fill message check only adds a log line; every error, no-fill or not,
                // ends in the same onAdFailedToLoad call.
                if (errorCode == AdError.NO_FILL_ERROR_CODE) {
                    String noFill_error = "new exit No fill. We are not able to serve ads to this person.";
                    if (errorMsg.contains(noFill_error)) {
                        Log.e(TAG, "new exit 没有安装过facebook");
                    }

                }
                Log.e(TAG, "000 new exit FaceBookExitNativeAd failed to load: " + errorMsg);
                if (mListener != null) {
                    mListener.onAdFailedToLoad();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "999 new exit Quit FaceBookNativeAd onAdLoaded");
                // Ignores the callback for an ad that has since been replaced by a newer load or
                // cleared by release.
                if (mFacebookNativeAd == null || mFacebookNativeAd != ad) {
                    return;
                }
                mFacebookNativeAd.unregisterView();
                adChoicesView = null;
                FrameLayout adContainer = (FrameLayout) adView.findViewById(R.id.facebook_native_ad_choices_container);
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(mContext, mFacebookNativeAd, true);
                    adContainer.addView(adChoicesView, 0);
                }
                inflateAd(mFacebookNativeAd, adView, mContext);

                // The touch listener always returns false, so it never marks a touch as consumed.
                mFacebookNativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {    //点下去
                            if (v.getId() == R.id.facebook_native_ad_btn
                                    || v.getId() == R.id.facebook_native_ad_image
                                    || v.getId() == R.id.facebook_native_ad_icon
                                    || v.getId() == R.id.facebook_native_ad_title
                                    || v.getId() == R.id.tv_exit) {

                            } else if (v.getId() == R.id.tv_cancel) {

                            }
                        }

                        return false;
                    }
                });

                // The impression event is logged here on load, not in onLoggingImpression, which
                // is empty.
                EventUtil.QuitNative.FB_impression(mContext);
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                EventUtil.QuitNative.FB_click(mContext);

                Log.e(TAG, "new exit FBNative 999 onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // MediaCacheFlag.ALL asks the SDK to cache images and video before onAdLoaded. The request
        // event is logged as soon as the load starts, whatever the outcome.
        mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
        EventUtil.QuitNative.FB_request(mContext);
        Log.e(TAG, "new exit FBNative 999 request");
    }

    /**
     * 填充facebook广告view
     *
     * @param nativeAd Facebook原生广告
     * @param view     广告容器
     * @param context
     */
    public static void inflateAd(NativeAd nativeAd, View view, Context context) {
        // view must contain icon, title, media and call-to-action widgets with these ids; a
        // missing one fails with a NullPointerException on first use.
        ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.facebook_native_ad_icon);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.facebook_native_ad_title);
        MediaView nativeAdMedia = (MediaView) view.findViewById(R.id.facebook_native_ad_image);

        // Set the Media view.
        nativeAdMedia.setAutoplay(AdSettings.isVideoAutoplay());
        nativeAdMedia.setAutoplayOnMobile(AdSettings.isVideoAutoplayOnMobile());

        // Set the Text.
        Button nativeAdCallToAction = ((Button) view.findViewById(R.id.facebook_native_ad_btn));

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());

        // Download and display the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and display the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int bw = adCoverImage.getWidth();
        int bh = adCoverImage.getHeight();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // view.getWidth() is 0 before the first layout pass, so the screen width is used instead.
        final int containerWidth;
        if (view.getWidth() > 0) {
            containerWidth = view.getWidth();
        } else {
            containerWidth = metrics.widthPixels;
        }
        // Height keeps the cover's aspect ratio at the container width, capped at a third of the
        // screen height. Example: width 1080 with a 1200x628 cover gives 1080/1200*628 = 565.2,
        // cast to 565; a 1920-pixel-high screen caps at 640, so 565 is used. A cover width of 0
        // with a nonzero height makes the ratio infinite, the int cast gives Integer.MAX_VALUE,
        // and the cap applies.
        nativeAdMedia.setLayoutParams(new RelativeLayout.LayoutParams(containerWidth, Math.min((int) ((double) containerWidth / bw * bh), metrics.heightPixels / 3)));
        nativeAdMedia.setNativeAd(nativeAd);

        // Registering the whole view lets the SDK handle taps on its children, which is what
        // onAdClicked later reports.
        nativeAd.registerViewForInteraction(view);
    }

    /**
     * Always true, so ExitAdDialogNew's readiness depends only on its load flag and a non-null ad
     * object.
     */
    public boolean isHasExitAd() {
        return true;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Nulling the ad makes any late onAdLoaded callback return early at the identity check.
        if (mFacebookNativeAd != null) {
            mFacebookNativeAd.destroy();
            mFacebookNativeAd = null;
        }
        mContext = null;
    }
}
