package com.cyteto.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.cyteto.collage2.CollageUtil;

import java.io.File;

public class CommonUtil {

    /**
     * Opens the system page of this app, where the user can grant permissions.
     */
    public static void goAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Returns a copy of src with mark drawn in its bottom-right corner, a quarter of its width
     * wide. src is left as it is.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, Bitmap mark) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float width = result.getWidth() / 4f;
        float height = width * mark.getHeight() / mark.getWidth();
        float margin = width / 10;
        RectF dst = new RectF(result.getWidth() - margin - width, result.getHeight() - margin - height,
                result.getWidth() - margin, result.getHeight() - margin);
        canvas.drawBitmap(mark, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Adds a saved image to the media store so galleries (and the photo picker) see it.
     */
    public static void notifyAlbumInsertToContentProvider(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, file.length());
        values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean isPad(Context context) {
        return SystemUtil.isTabletDevice(context);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return CollageUtil.getDisplayMetrics(context);
    }

    /**
     * Joins a folder and a name: ("assets://configs/1", "a.json") gives "assets://configs/1/a.json".
     */
    public static String pathContant(String parent, String child) {
        return parent + "/" + child;
    }
}
