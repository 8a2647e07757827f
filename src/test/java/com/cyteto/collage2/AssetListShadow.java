package com.cyteto.collage2;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Robolectric's AssetManager.list returns every file below a folder ("1/1_1.json") where a device
 * returns the folder's own entries ("1"); TemplateDataManager reads configs/ as folders of files.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws java.io.IOException {
        try {
            Method list = ShadowArscAssetManager10.class.getDeclaredMethod("nativeList", long.class, String.class);
            list.setAccessible(true);
            Set<String> names = new LinkedHashSet<>();
            for (String s : (String[]) list.invoke(null, ptr, path)) {
                names.add(s.contains("/") ? s.substring(0, s.indexOf('/')) : s);
            }
            return names.toArray(new String[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
