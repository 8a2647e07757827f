package com.cyteto.text.fragment;

import com.cyteto.CollageApplication;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the list of fonts the text screen offers: the files under assets/fonts, by name.
 */
public class FontCacheManager {
    private static final String FONT_FOLDER = "fonts";
    private static FontCacheManager instance;
    private final Map<String, String> mFonts = new LinkedHashMap<>();

    public static FontCacheManager getInstance() {
        if (instance == null) {
            instance = new FontCacheManager();
        }
        return instance;
    }

    private FontCacheManager() {
    }

    /**
     * Lists the asset fonts once; later calls keep the list.
     */
    public void cacheFont() {
        if (!mFonts.isEmpty()) {
            return;
        }
        try {
            String[] files = CollageApplication.getAppContext().getAssets().list(FONT_FOLDER);
            for (String file : files) {
                int dot = file.lastIndexOf('.');
                mFonts.put(dot > 0 ? file.substring(0, dot) : file, FONT_FOLDER + "/" + file);
            }
        } catch (IOException e) {
            mFonts.clear();
        }
    }

    /**
     * Font name to asset path, in file order.
     */
    public Map<String, String> getFonts() {
        return mFonts;
    }
}
