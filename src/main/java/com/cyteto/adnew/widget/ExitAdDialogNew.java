/*
 * Shows a non-cancelable dialog that holds a Facebook native exit ad with exit and cancel buttons.
 * The constructor inflates the layout and starts the ad load right away. onCreate only attaches
 * that already inflated view, so the ad may finish loading before the dialog is ever shown. The
 * buttons get their click handler only once ExitAdNew reports a load, and isReadyToShow combines
 * that flag with the ad object's state. release stops later show calls and frees the ad.
 */
package com.cyteto.adnew.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.MediaView;
import com.cyteto.adnew.R;
import com.cyteto.adnew.listener.FacebookNativeAdListener;

public class ExitAdDialogNew extends Dialog implements View.OnClickListener {
    private static String TAG = "Ad_native";
    private View mLinearAdContainer;
    protected boolean isAdLoaded;
    private ExitNewClickListener mExitClickListener;
    private View view;
    private RoundImageView ivIcon;
    private MediaView ivImage;
    private Context mContext;
    public static final int STYLE_FULLSCREEN = R.style.com_ad_sdk_exit_dialog_fullscreen;
    public static final int STYLE_UNFULLSCREEN = R.style.com_ad_sdk_exit_dialog_unfullscreen;
    private ExitAdNew mExitAd;
    private boolean isRealse;


    public ExitAdDialogNew(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Back press and outside touches cannot close it; only the cancel button, which is wired
        // after a successful load, dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
        loadAd();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.exit_ad_new_layout, null);
        mLinearAdContainer = view.findViewById(R.id.linear_ad_container);
        ivIcon = (RoundImageView) view.findViewById(R.id.facebook_native_ad_icon);
        ivImage = (MediaView) view.findViewById(R.id.facebook_native_ad_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }


    private void loadAd() {
        try {
            mExitAd = new ExitAdNew(getContext());
            mExitAd.setAdStateChangeListener(new FacebookNativeAdListener() {
                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdLoaded() {
                    isAdLoaded = true;
                    view.findViewById(R.id.tv_exit).setOnClickListener(ExitAdDialogNew.this);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(ExitAdDialogNew.this);
                }
            });
            // The ad is filled into linear_ad_container. A failure while creating or starting the
            // load is only printed and leaves isAdLoaded false.
            mExitAd.loadAd(mLinearAdContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // After release this does nothing, so a released dialog cannot reappear.
        if(!isRealse){
            super.show();
        }
    }

    public void setExitClickListener(ExitNewClickListener listener) {
        this.mExitClickListener = listener;
    }


    public interface ExitNewClickListener {
        void onClick(ExitAdDialogNew dialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            Log.e(TAG, "new exit 999cancel click");
            dismiss();
        } else if (v.getId() == R.id.tv_exit) {
            // Exit does not dismiss the dialog itself; the registered listener decides, and with
            // no listener the click does nothing.
            if (mExitClickListener != null) {
                mExitClickListener.onClick(this);
                Log.e(TAG, "new exit 999tv_exit click");
            }
        }
    }

    public void release() {
        isRealse = true;
        if(mExitAd!= null) {
            mExitAd.release();
        }
    }

    public boolean isReadyToShow(){
        return isAdLoaded && mExitAd != null && mExitAd.isHasExitAd();
    }
}
