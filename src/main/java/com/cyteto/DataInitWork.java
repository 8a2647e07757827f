package com.cyteto;

import android.content.Context;

import com.cyteto.bus.SharePreDataManager;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.util.ContentResolverUtils;
import com.cyteto.util.FileUtil;

/**
 * Loads what the screens read at start: templates, recent photos and the gallery. Runs off the
 * UI thread.
 */
public class DataInitWork {

    public static void init(Context context) {
        TemplateDataManager.getInstance().initData(context);
        SharePreDataManager.getInstance().init(context);
        ContentResolverUtils.getImageGroupByDir(context);
        FileUtil.createFolder(Constants.SAVE_FOLDER_PATH);
    }
}
