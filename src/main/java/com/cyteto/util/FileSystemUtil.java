/*
 * Reports whether external storage is mounted with read and write access; any other state,
 * including read-only, returns false.
 */
package com.cyteto.util;

import android.os.Environment;

public class FileSystemUtil {

	public static boolean isExternalStorageMounted() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			mExternalStorageAvailable = true;
		} else {
			mExternalStorageAvailable = false;
		}

		return mExternalStorageAvailable;
	}

}
