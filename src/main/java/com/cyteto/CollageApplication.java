package com.cyteto;

import android.app.Application;
import android.content.Context;
import android.provider.MediaStore;

import com.cyteto.bus.GalleryChangeObserver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Keeps the application context for code that has none at hand, sets up the image loader and
 * watches the media store's images.
 */
public class CollageApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The picker's gallery follows the media store, e.g. a collage saved by the editor.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new GalleryChangeObserver(this));
    }
}
