/*
 * Keeps the recently used photos in memory and persists them through SharePrefUtil as one
 * comma-joined string of paths. init rebuilds the list, addRecentPhoto moves a photo to the front,
 * and save2SDCard writes the order back.
 */
package com.cyteto.bus;

import android.content.Context;

import com.cyteto.been.MediaData;
import com.cyteto.util.SharePrefUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 需要保存的一些sharePre数据的管理类
 */
public class SharePreDataManager {
    private static SharePreDataManager sharePreDataManager = new SharePreDataManager();
    private Context context;

    private SharePreDataManager() {
    }

    public static SharePreDataManager getInstance() {
        return sharePreDataManager;
    }

    private List<MediaData> recentUsePhoto = new ArrayList<>();

    /**
     * 从SharePref读取最近使用的图片
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        recentUsePhoto.clear();
        String allStr = SharePrefUtil.RecentPhoto.getRecentPhotoString(context);
        if (allStr != null) {
            String[] strArr = allStr.split(",");
            for (String str : strArr) {
                // Paths whose files are gone are dropped, and only the path of each MediaData is
                // restored; a path containing a comma would be split apart.
                if (new File(str).exists()) {
                    recentUsePhoto.add(new MediaData(0, str, "", 0, 0));
                }
            }
        }

    }


    public List<MediaData> getRecentUsePhoto() {
        return recentUsePhoto;
    }

    public void addRecentPhoto(MediaData photo) {
        MediaData samePhoto = null;
        for (MediaData item : recentUsePhoto) {
            if (photo.getPath().equals(item.getPath())) {
                samePhoto = item;
            }
        }
        // Re-adding a path moves it to the front instead of duplicating it, and remove(null)
        // leaves the list unchanged for a new path. The oldest entry beyond 32 is dropped.
        recentUsePhoto.remove(samePhoto);
        recentUsePhoto.add(0, photo);
        if (recentUsePhoto.size() > 32) {
            recentUsePhoto.remove(recentUsePhoto.size() - 1);
        }
    }

    /**
     * 需要在退出或者切换的时候进行保存
     *
     * @param context
     */
    public void save2SDCard(Context context) {
        String allStr = "";
        for (MediaData photo : recentUsePhoto) {
            // String.split on reload discards the trailing empty piece this comma leaves.
            allStr += photo.getPath() + ",";
        }
        SharePrefUtil.RecentPhoto.setRecentPhotoString(context, allStr);
    }
}
