/*
 * Supplies the push-message library with the app's notification icon and with intents that open
 * SplashActivity as a new task. The library calls the STGcmInappOperation methods. getCustomJson
 * acts on message content: it posts a local notification when the payload is the string
 * alarmclick. getImageStream opens an HTTP GET stream, which the caller must read and close.
 */
package com.cyteto.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.cyteto.CollageApplication;
import com.cyteto.activity.SplashActivity;
import com.cyteto.collage2.R;
import com.cyteto.stfcmlibrary.data.NotificationInfo;
import com.cyteto.stfcmlibrary.data.STGcmInappOperation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LegoGcmInterface implements STGcmInappOperation {
	public LegoGcmInterface() {
	}

	private static final int ISSUCCESS = 1000;
	private static final int ISFAIL = 1001;
	/**
	 * Every intent built in this class targets this activity.
	 */
	private static final Class LAUNCH_APP_CLASS = SplashActivity.class;

	private Bitmap mBitmap;


	/**
	 * Returns R.mipmap.ic_launcher on every API level.
	 */
	private int getNotificationIcon() {
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.mipmap.ic_launcher : R.mipmap.ic_launcher;
	}

	@Override
	public int getIconDrawableId() {
		return getNotificationIcon();
	}
	@Override
	public PendingIntent getIntentActive(Context context) {
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.setClass(context.getApplicationContext(), LAUNCH_APP_CLASS);
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an Activity.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with no flags reuses an existing matching PendingIntent instead of
		// replacing it, so this method and getIntentSmallMaterial hand out the same one.
		PendingIntent pushIntent = PendingIntent.getActivity(context.getApplicationContext(),
				0, notificationIntent, 0);

		return pushIntent;
	}
	@Override
	public PendingIntent getIntentSmallMaterial(Context context) {
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.setClass(context.getApplicationContext(), LAUNCH_APP_CLASS);
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pushIntent = PendingIntent.getActivity(context.getApplicationContext(),
				0, notificationIntent, 0);

		return pushIntent;
	}
	@Override
	public Intent getJumpIntentActivity(Context context) {
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.setClass(context.getApplicationContext(), LAUNCH_APP_CLASS);
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pushIntent = PendingIntent.getActivity(context.getApplicationContext(),
				0, notificationIntent, 0);




		// Only the plain Intent is returned; the caller starts it itself.
		return notificationIntent;
	}
	@Override
	public Intent getJumpIntentSmallMatrial(Context context) {
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.setClass(context.getApplicationContext(), LAUNCH_APP_CLASS);
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pushIntent = PendingIntent.getActivity(context.getApplicationContext(),
				0, notificationIntent, 0);

		return notificationIntent;
	}

	
	@Override
	public NotificationInfo getLocalActiveNotificationInfo(Context context) {
		// No NotificationInfo is supplied.
		return null;
	}

	
	@Override
	public String getCustomJson(String json) {
		
		Log.e("getCustomJsonkjjhbg","jsonString=="+json);
		try {
			
			// The alarmclick check runs before parsing because that payload is not JSON; the parse
			// that follows fails, and the failure is only logged.
			if (json.equals("alarmclick")) {
				showNoti(CollageApplication.getAppContext());
			}
			// The parsed object is discarded; this line only makes payloads that are not valid
			// JSON get logged.
			new JSONObject(json);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Always returns null, whatever the payload.
		return null;
	}
	private void showNoti(Context context){
		// The notification sound is the raw resource named beep in this package, addressed by an
		// android.resource URI.
		Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/raw/beep");
		
		Intent notificationIntent = new Intent();
		notificationIntent.setAction("android.intent.action.MAIN");
		notificationIntent.setClass(CollageApplication.getAppContext().getApplicationContext(), LAUNCH_APP_CLASS);
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pushIntent = PendingIntent.getActivity(context,
				0, notificationIntent, 0);
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 构建一个Notification构造器
		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(CollageApplication.getAppContext().getResources().getString(com.cyteto.adnew.R.string.app_name)+" New Layout for you!")
				.setContentTitle(CollageApplication.getAppContext().getResources().getString(com.cyteto.adnew.R.string.app_name))
				.setContentText(CollageApplication.getAppContext().getResources().getString(com.cyteto.adnew.R.string.app_name)+" New Layout for you!")
				.setContentIntent(pushIntent)
				.setNumber(1)
				// 向通知添加振动效果
				.setDefaults(Notification.DEFAULT_VIBRATE)
				.setSound(sound)
				.getNotification();

		// Auto-cancel removes the notification when it is tapped. Because the id is fixed at 1, a
		// repeated alarmclick replaces the earlier notification.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通知唯一id
		mNotificationManager.notify(1, notification);

	}

	
	
	//从网络获得一个流
	public InputStream getImageStream(String path) {
		// Only an HTTP 200 response gives a stream; other codes, bad URLs and I/O errors return
		// null. The connect timeout is 5000 ms, and no read timeout is set.
		InputStream in = null;

		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = conn.getInputStream();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return in;
	}

	

}
