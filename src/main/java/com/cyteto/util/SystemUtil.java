/*
 * Device checks: a screen-size tablet test and an installed-package test.
 */
package com.cyteto.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class SystemUtil {

	public static boolean isTabletDevice(Context mContext){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		// Diagonal inches are sqrt((w/xdpi)^2 + (h/ydpi)^2); 1080x1920 at 440 dpi gives about 5.0,
		// below the 6.0 tablet threshold.
		double x= Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		
		double screenInches = Math.sqrt(x+y);
		
		return screenInches >= 6.0;
	}
	
	
	public static boolean isPackageInstalled(Context context, String packagename) {
		PackageManager packageManager = context.getPackageManager();
		boolean result;

		try {
			// A missing package throws NameNotFoundException, which maps to false.
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			result = true;
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}

}
