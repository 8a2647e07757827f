/*
 * Tests the share screen reached after a collage is saved. The first test takes the full route: it
 * puts one green photo and the template from assets configs/1/1_1.json into GlobalData, opens the
 * editor, saves, and opens ShareActivity with the intent the editor started. The other tests put a
 * saved file's path straight into GlobalData's param object. Sharing is observed through the next
 * started intent, and by default the shared file is the watermarked copy collageWM.jpg in the
 * external files tmp folder.
 */
package com.cyteto.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.cyteto.Constants;
import com.cyteto.JsonConfig.ConfigJsonParser;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.activity.ShareActivity;
import com.cyteto.bus.GlobalData;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.R;
import com.cyteto.stub.MediaStoreProvider;
import com.cyteto.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen after a save: watermark toggle, target apps, Home. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ShareActivity share;

    @Before
    public void setUp() {
        // Registered per test so that a save can notify the media provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Idles after setup so work the screen posted at start is finished before tests read its files
     * or click.
     */
    private ShareActivity open(Intent intent) {
        share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return share;
    }

    /**
     * Clicks a target button and unwraps a chooser to its inner intent. The intent must be
     * ACTION_SEND, and its EXTRA_STREAM Uri is returned. This throws if the click started nothing.
     */
    private Uri sharedUri(int buttonId) {
        share.findViewById(buttonId).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Adds the package to the shadow package manager, so the screen treats that share target as
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void savedCollageIsSharedWithOrWithoutWatermarkAndHomeClosesTheFlow() {
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        GlobalData.getInstance().setCollageImageList(Collections.singletonList(new CollageImage("/green.jpg", photo)));
        GlobalData.getInstance().setShowTemplate(ConfigJsonParser.readConfig("assets://configs/1/1_1.json"));
        // The save folder must exist before the save click.
        FileUtil.createFolder(Constants.SAVE_FOLDER_PATH);
        NewCollageEditActivity editor = Robolectric.buildActivity(NewCollageEditActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.iv_save).performClick();
        // The editor leaves the saved file's path in the param object, and the share screen reads
        // it from there.
        String saved = (String) GlobalData.getInstance().getParamObject();
        open(shadowOf(editor).getNextStartedActivity());
        install("com.instagram.android");

        String watermarked = share.getExternalFilesDir("tmp") + "/collageWM.jpg";
        assertEquals(Uri.fromFile(new File(watermarked)), sharedUri(R.id.iv_ins));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("ShareClick: Instagram"));
        // The first toggle switches sharing to the unmarked saved file; the second switches back,
        // checked here through the more button.
        share.findViewById(R.id.iv_water_mark).performClick();
        assertEquals(Uri.fromFile(new File(saved)), sharedUri(R.id.iv_ins));
        share.findViewById(R.id.iv_water_mark).performClick();
        assertEquals(Uri.fromFile(new File(watermarked)), sharedUri(R.id.iv_more));

        // Done finishes both the share screen and the editor below it.
        share.findViewById(R.id.iv_share_done).performClick();
        assertTrue(share.isFinishing());
        assertTrue(editor.isFinishing());
    }

    /** A saved 200x300 image (red) straight into the share screen. */
    private String openWithSavedImage() {
        Bitmap image = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        String path = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir() + "/saved.jpg";
        FileUtil.saveBitmap(image, path);
        // The screen reads the path from GlobalData, so an empty Intent is enough to open it.
        GlobalData.getInstance().setParamObject(path);
        open(new Intent());
        return path;
    }

    @Test
    public void missingAppGivesItsToastAndSendsNothing() {
        openWithSavedImage();
        // Neither target app is installed here, so each button shows its own toast and starts
        // nothing.
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals(share.getString(R.string.m_no_whatsapp), ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals(share.getString(R.string.m_no_facebook), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void watermarkCopyDiffersFromTheOriginalOnlyInItsCorner() {
        String path = openWithSavedImage();
        Bitmap original = BitmapFactory.decodeFile(path);
        Bitmap marked = BitmapFactory.decodeFile(share.getExternalFilesDir("tmp") + "/collageWM.jpg");
        assertEquals(original.getWidth(), marked.getWidth());
        assertEquals(original.getHeight(), marked.getHeight());
        // The mark (orange, res/mipmap/new_collage_watermark) sits in the bottom right corner.
        int x = marked.getWidth() - 20, y = marked.getHeight() - 10;
        assertTrue(Color.green(original.getPixel(x, y)) < 30);
        assertTrue(Color.green(marked.getPixel(x, y)) > 80);
        assertTrue(Color.green(marked.getPixel(20, 20)) < 30);
    }
}
