/*
 * Creates folders and writes bitmaps to JPEG files. saveBitmap needs the parent folder to exist
 * already, and createFolder can make it first.
 */
package com.cyteto.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static void createFolder(String path) {
        File folder = new File(path);
        // An existing path is left alone, even when it is a file. mkdirs also makes any missing
        // parent folders.
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Writes the bitmap as a JPEG at full quality. A failed write leaves no usable file.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            // This replaces any file already at path. If the parent folder is missing, it throws
            // FileNotFoundException, which is caught below.
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when opening failed, so there is then nothing to close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
