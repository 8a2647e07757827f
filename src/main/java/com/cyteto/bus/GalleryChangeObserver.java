package com.cyteto.bus;

import android.content.Context;
import android.database.ContentObserver;

import com.cyteto.util.ContentResolverUtils;

/**
 * Watches the media store's images. On a change it reloads the gallery off the UI thread, then
 * sends GALLERY_CHANGE so the picker shows the new list.
 */
public class GalleryChangeObserver extends ContentObserver {
    private Context context;

    public GalleryChangeObserver(Context context) {
        super(null);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onChange(boolean selfChange) {
        new Thread() {
            @Override
            public void run() {
                // One reload at a time: each clears and refills the shared lists.
                synchronized (GalleryChangeObserver.class) {
                    ContentResolverUtils.getImageGroupByDir(context);
                }
                MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.GALLERY_CHANGE);
            }
        }.start();
    }
}
