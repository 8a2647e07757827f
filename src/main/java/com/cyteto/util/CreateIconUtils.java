/*
 * Asks the launcher, once, to add a home-screen shortcut that opens SplashActivity. setCreateIcon
 * checks a private preference flag, sends the shortcut broadcast through addShortcut when the flag
 * is unset, then sets the flag so later calls do nothing.
 */
package com.cyteto.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyteto.activity.SplashActivity;
import com.cyteto.adnew.R;

public class CreateIconUtils {
	
	public static void setCreateIcon(Activity activity) {

		SharedPreferences mSetting = activity.getSharedPreferences("create_icon", Context.MODE_PRIVATE);
		boolean isCreate = mSetting.getBoolean("icon", false);
		if (!isCreate) {
			addShortcut(activity);
			SharedPreferences.Editor editor = mSetting.edit();
			editor.putBoolean("icon", true);
			// The flag is set once the broadcast has been sent, whether or not the launcher acted
			// on it.
			editor.commit();
		}
	}

	private static void addShortcut(Activity activity) {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		// 名字
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getResources()
				.getString(R.string.app_name));

		// 图标
		shortcut.putExtra(
				Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity,
						com.cyteto.collage2.R.mipmap.ic_launcher));

		// The embedded intent opens SplashActivity with the MAIN action and the LAUNCHER category.
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.setClass(activity, SplashActivity.class);
		intent.addCategory("android.intent.category.LAUNCHER");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		activity.sendBroadcast(shortcut);
	}

}
