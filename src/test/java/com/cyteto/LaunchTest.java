/*
 * Runs SplashActivity under Robolectric in two ways. When storage read is granted, a JPEG is put
 * in Pictures and stored as a recent photo. The test then runs the main looper until the splash
 * finishes and checks that home started and that media, recent photos, the save folder and
 * templates were loaded. When the permission is denied, it checks that the splash opens
 * PermissionRequestActivity and that backing out of that screen also finishes the splash.
 */
package com.cyteto;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.cyteto.activity.MainActivity;
import com.cyteto.activity.PermissionRequestActivity;
import com.cyteto.activity.SplashActivity;
import com.cyteto.bus.SharePreDataManager;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.stub.MediaStoreProvider;
import com.cyteto.util.ContentResolverUtils;
import com.cyteto.util.FileUtil;
import com.cyteto.util.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: Splash asks for storage access, loads the data and opens home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void grantedSplashLoadsDataAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the media store stub under the "media" authority, so content-resolver queries
        // made during the splash reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p.jpg");
        photo.getParentFile().mkdirs();
        // An 8x8 blank bitmap is enough, because later checks compare only this file's path.
        FileUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), photo.getPath());
        // The stored value is the path followed by a comma. getRecentUsePhoto must later give this
        // path back as its first entry.
        SharePrefUtil.RecentPhoto.setRecentPhotoString(app, photo.getPath() + ",");
        // The permission is granted before setup, so the splash takes the granted path instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash's own thread starts home, then finishes the splash.
        for (int i = 0; i < 500 && !splash.get().isFinishing(); i++) {
            // The loop runs at most 500 rounds of 20 ms, about 10 s. Each idle runs what the
            // splash's thread has posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(app).getNextStartedActivity();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The photo is the only image placed in Pictures, so it is expected first in the media
        // list.
        assertEquals(photo.getPath(), ContentResolverUtils.getAllMediaDatas().get(0).getPath());
        assertEquals(photo.getPath(), SharePreDataManager.getInstance().getRecentUsePhoto().get(0).getPath());
        assertTrue(new File(Constants.SAVE_FOLDER_PATH).isDirectory());
        // The border-point check relies on templates that were read from assets during the splash
        // load.
        TemplateDataManager.getInstance().setSpecifiedTemplatesReference(2);
        assertEquals(2, TemplateDataManager.getInstance().getSpecifiedTemplatesReference().get(0).getBorderPoints().size());
        splash.destroy();
    }

    @Test
    public void deniedOpensRequestScreenAndBackClosesSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Without a grant, the splash asks for the permission during setup. The shadow records
        // that request so the test can answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // The answer reuses the recorded request code and permissions, so the splash treats it as
        // the reply to its own request.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        // The request screen is built from the exact intent the splash sent, so any extras in it
        // reach the screen.
        ActivityController<PermissionRequestActivity> request = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup();
        assertFalse(request.get().isFinishing());
        assertFalse(splash.get().isFinishing());

        // Until this press both screens stay open. Backing out of the request screen must also
        // finish the splash.
        request.get().onBackPressed();
        assertTrue(request.get().isFinishing());
        assertTrue(splash.get().isFinishing());
        request.destroy();
        splash.destroy();
    }
}
