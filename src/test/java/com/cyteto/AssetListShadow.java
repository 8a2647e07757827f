package com.cyteto;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Robolectric 4.18's asset listing returns nested files ("1/1_1.json") where a device returns the
 * folder ("1"), so TemplateDataManager.initData finds no templates. This keeps the first segment.
 */
@Implements(value = AssetManager.class, minSdk = 35, isInAndroidSdk = false)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> children = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) {
            children.add(name.split("/")[0]);
        }
        return children.toArray(new String[0]);
    }
}
