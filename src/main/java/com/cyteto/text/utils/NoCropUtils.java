package com.cyteto.text.utils;

import android.graphics.Typeface;

import com.cyteto.CollageApplication;

import java.util.HashMap;
import java.util.Map;

public class NoCropUtils {
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    /**
     * The typeface of an asset font (fontPath relative to assets); the default one when no path
     * is given or the file does not load.
     */
    public static Typeface loadTypeFaceByName(String fontName, String fontPath) {
        if (fontPath == null || fontPath.isEmpty()) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = sTypefaces.get(fontPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(CollageApplication.getAppContext().getAssets(), fontPath);
            } catch (RuntimeException e) {
                return Typeface.DEFAULT;
            }
            sTypefaces.put(fontPath, typeface);
        }
        return typeface;
    }
}
