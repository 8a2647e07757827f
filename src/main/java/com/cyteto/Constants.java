package com.cyteto;

import android.os.Environment;

public class Constants {
    /**
     * Saved collages go to a folder in the public Pictures folder.
     */
    public static final String SAVE_FOLDER_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Collage";
}
