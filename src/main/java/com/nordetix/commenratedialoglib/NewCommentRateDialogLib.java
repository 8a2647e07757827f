/*
 * Shows a simpler rating dialog from new_comment_dialog in which a tap anywhere on its content
 * marks the prompt as never to show again, closes the dialog at once and opens the app's Play
 * Store page. The constructor builds the dialog through getDialog and then wires the click in
 * init. show opens it with no delay and no animation.
 */
package com.nordetix.commenratedialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

/** 首页评价对话框 **/
public class NewCommentRateDialogLib {

	private AlertDialog mDialog = null;
	private View mContainerView = null;
	private Context mContext;

	private long delayMillis = 0;
	private Handler mHandler = new Handler();

	public NewCommentRateDialogLib(Context context) {
		mDialog = getDialog(context);
		mDialog.setCanceledOnTouchOutside(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			delayMillis = 200;
		}

		init(context, "");
	}

	public AlertDialog getDialog(Context context) {
		mContext = context;

		if (mDialog == null) {
			// Inflated only while mDialog is null, which is the case during construction.
			mContainerView = LayoutInflater.from(context).inflate(R.layout.new_comment_dialog, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(mContainerView);
			mDialog = builder.create();

		}

		mDialog.setView(mContainerView, 0, 0, 0, 0);

		return mDialog;
	}

	private void init(final Context context, String titleName) {
		mContainerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the never-show flag and raises the stored count through the application
				// context before leaving for the store.
				SendPreferenceLib.setCommentDialogNeverShow(context.getApplicationContext());
				mDialog.dismiss();
				searchAppInGooglePlay(context, context.getPackageName());
			}
		});
	}

	/**
	 * Nothing is posted here, so the dialog opens at once.
	 */
	public void show() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog.show();
	}

	public boolean isShow() {
		return mDialog.isShowing();
	}

	public void release() {
		if (mDialog != null) {
			mDialog.dismiss();

		}

		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 功能简述:跳转到app所在市场
	 */
	public static void searchAppInGooglePlay(Context context, String pk) {
		StringBuilder builder = new StringBuilder();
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
