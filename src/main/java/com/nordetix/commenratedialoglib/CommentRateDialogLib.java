/*
 * Builds a rating dialog from comment_dialog that holds five star images and two buttons and does
 * not close on an outside touch. It shows the dialog after a delay, runs a staggered star
 * animation, and sends the user to the app's Play Store page when they choose to rate. The
 * constructors create the view through getDialog, and init then wires the buttons. show, startAnim
 * and the button clicks all run through the one Handler, and release closes the dialog and cancels
 * all pending callbacks. searchAppInGooglePlay is static and needs no dialog.
 */
package com.nordetix.commenratedialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/** 首页评价对话框 **/
public class CommentRateDialogLib {

	private AlertDialog mDialog = null;
	private View mContainerView = null;
	private Context mContext;
	private ImageView mStartImg1, mStartImg2, mStartImg3, mStartImg4, mStartImg5;

	/**
	 * Wait before a button click closes the dialog: it stays 0 ms below API 21, and the
	 * constructors set it to 200 ms on API 21 and up.
	 */
	private long delayMillis = 0;
	/**
	 * Created without a Looper argument, so it binds to the constructing thread's Looper, and the
	 * class must be built on a thread that has one. All delayed work here is posted to it, which
	 * lets release cancel that work.
	 */
	private Handler mHandler = new Handler();

	/**
	 * @param isMainRate
	 *            是否是首页评论框
	 */
	public CommentRateDialogLib(Context context, boolean isMainRate) {
		// mDialog is still null at this point, so getDialog inflates the layout and creates the
		// dialog before init looks up views in mContainerView.
		mDialog = getDialog(context);
		mDialog.setCanceledOnTouchOutside(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			delayMillis = 200;
		}

		init(context, isMainRate, "");
	}

	public CommentRateDialogLib(Context context, boolean isMainRate, String titleName) {
		// Same setup as the two-argument constructor, except that the given title is passed on to
		// init.
		mDialog = getDialog(context);
		mDialog.setCanceledOnTouchOutside(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			delayMillis = 200;
		}
		init(context, isMainRate, titleName);
	}

	/**
	 * Creates the dialog only on the first call, and later calls reuse the same dialog and view.
	 * Each call still replaces mContext, which startInterPolator uses to load the animation.
	 */
	public AlertDialog getDialog(Context context) {
		mContext = context;

		if (mDialog == null) {
			mContainerView = LayoutInflater.from(context).inflate(
					R.layout.comment_dialog, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(mContainerView);
			mDialog = builder.create();

		}

		// Sets the view again with zero spacing on every side, so the layout is not inset inside
		// the dialog frame.
		mDialog.setView(mContainerView, 0, 0, 0, 0);

		return mDialog;
	}

	private void init(final Context context, boolean isMainRate, String titleName) {

		Button likeBtn = (Button) mContainerView.findViewById(R.id.btn_comment_rate);
		Button nextBtn = (Button) mContainerView.findViewById(R.id.btn_comment_later);
		TextView tvTitleName = (TextView) mContainerView.findViewById(R.id.tv_ratelib_titlename);
		mStartImg1 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start1);
		mStartImg2 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start2);
		mStartImg3 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start3);
		mStartImg4 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start4);
		mStartImg5 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start5);
		// An empty name keeps the layout's own title.
		if (!TextUtils.isEmpty(titleName)) {
			tvTitleName.setText(titleName);
		}

		// Rate button: after delayMillis it closes the dialog and opens the store page for this
		// app's own package name.
		likeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						searchAppInGooglePlay(context, context.getPackageName());
					}
				}, delayMillis);
			}
		});
		// Later button: after the same delay it only closes the dialog, and no preference is
		// written.
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
					}
				}, delayMillis);
			}
		});

	}

	/**
	 * 显示弹窗
	 */
	public void show() {
		// An open dialog is closed first so that the delayed show below opens it again.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}

		// The dialog appears 900 ms after this call and the stars start 200 ms after that, so the
		// first star moves at 900 + 200 + 100 = 1200 ms.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDialog.show();

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startAnim();
					}
				}, 200);
			}
		}, 900);
	}

	public boolean isShow() {
		return mDialog.isShowing();
	}

	/**
	 * Each star gets its own offset, so they move one after another: 175 ms apart for the first
	 * two and 100 ms apart for the rest. At 800 ms each, the last star finishes 575 + 800 = 1375
	 * ms after this call.
	 */
	public void startAnim() {
		startInterPolator(mStartImg1, 100);
		startInterPolator(mStartImg2, 275);
		startInterPolator(mStartImg3, 375);
		startInterPolator(mStartImg4, 475);
		startInterPolator(mStartImg5, 575);
	}

	private void startInterPolator(final ImageView imageView, int offSet) {
		// Drawing cache is off while the star animates and is turned back on in onAnimationEnd.
		imageView.setDrawingCacheEnabled(false);

		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.lib_start_anim);

		// One sine cycle: the value goes out, comes back, passes the start the other way and
		// returns, so the star ends where it began.
		anim.setInterpolator(new CycleInterpolator(1f));
		anim.setStartOffset(offSet);
		// Set after loading, so it replaces any duration the animation resource declares.
		anim.setDuration(800);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (animation != null) {
					animation.reset();
				}
				imageView.setDrawingCacheEnabled(true);
			}
		});

		imageView.startAnimation(anim);
	}

	public void release() {
		if (mDialog != null) {
			mDialog.dismiss();

		}

		// A null token removes every pending callback, so a delayed show, animation or button
		// action that has not yet run never runs after release.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 功能简述:跳转到app所在市场
	 */
	public static void searchAppInGooglePlay(Context context, String pk) {
		StringBuilder builder = new StringBuilder();
		// Tries the market: scheme first with the given package name.
		builder.append("market://details?id=").append(pk);
		Uri uri = Uri.parse(builder.toString());
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			e.printStackTrace();
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ pk)));
		}
	}
}
