/*
 * Drives the collage photo picker through Robolectric as a user would, against a media provider
 * registered under "media" and twelve generated JPEGs split across Pictures/A and Pictures/B.
 * setUp writes the files, runs DataInitWork.init, builds NewCollagePhotoSelectActivity and idles
 * the main looper so the grid is filled and laid out. Each test then taps cells by adapter
 * position through the helpers and checks selection marks, header visibility, the album list, the
 * recent list, and the state left in GlobalData and SharePreDataManager. The helpers find views
 * through the activity field, so they only work between setUp and tearDown.
 */
package com.cyteto.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyteto.DataInitWork;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.activity.NewCollagePhotoSelectActivity;
import com.cyteto.been.MediaData;
import com.cyteto.bus.GlobalData;
import com.cyteto.bus.SharePreDataManager;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.collage2.R;
import com.cyteto.stub.MediaStoreProvider;
import com.cyteto.util.CommonUtil;
import com.cyteto.util.ContentResolverUtils;
import com.cyteto.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker driven as a user does, on 12 photos in Pictures/A and Pictures/B. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PhotoPickerTest {
    private Context context;
    private File pictures;
    /**
     * Kept so tearDown and tests can drive the activity's lifecycle (pause, resume, destroy) after
     * setup.
     */
    private ActivityController<NewCollagePhotoSelectActivity> controller;
    private NewCollagePhotoSelectActivity activity;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Registered before any file is written or the activity is built, so the picker's media
        // queries reach this provider from the first load.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Photo i gets a modification time i minutes after a fixed base, so b11 is newest. Grid
        // position 0 is b11 and position 7 is a4: six B photos come first, then a5 at 6.
        for (int i = 0; i < 12; i++) {
            // newest first in the grid: b11..b6, then a5..a0
            photo(new File(pictures, (i < 6 ? "A/a" : "B/b") + i + ".jpg"), 0xFF000000 | (i * 0x151A2B), i);
        }
        // Runs after the files are on disk and before the activity is built.
        DataInitWork.init(context);
        controller = Robolectric.buildActivity(NewCollagePhotoSelectActivity.class).setup();
        activity = controller.get();
        // Runs work posted during startup, so view holders exist when the tests look up positions.
        idle();
    }

    @After
    public void tearDown() {
        // The whole lifecycle is closed so no activity outlives its test.
        controller.pause().stop().destroy();
    }

    /**
     * Creates the parent folder, writes a 40x30 bitmap filled with one colour, and only then sets
     * the modification time, because writing the file would otherwise leave the current time.
     */
    private static void photo(File file, int color, int minutes) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileUtil.saveBitmap(bitmap, file.getPath());
        file.setLastModified(1500000000000L + minutes * 60000L);
    }

    /**
     * Runs every task queued on the main looper, so work a click posted is finished before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Clicks the iv_edit_photo child of the cell, not the cell itself.
     * findViewHolderForAdapterPosition returns null for a cell that is not laid out, so the
     * position must be on screen or this throws.
     */
    private void tap(int listId, int position) {
        list(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_edit_photo).performClick();
        idle();
    }

    /**
     * Counts visible fl_select_flag views among the laid-out children only, so picks on cells
     * outside the layout are not counted.
     */
    private int marks(int listId) {
        RecyclerView grid = list(listId);
        int marks = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.fl_select_flag).getVisibility() == View.VISIBLE) {
                marks++;
            }
        }
        return marks;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The text of tv_photo_gallery, which the album tests expect to show the chosen album's name.
     */
    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_photo_gallery)).getText().toString();
    }

    @Test
    public void pickedPhotosOpenTheEditorInTheTappedTemplate() {
        assertEquals(12, list(R.id.st_edit_replace).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.rv_header_no_config));
        // Picks b11 (position 0) and a4 (position 7), the two paths checked below.
        tap(R.id.st_edit_replace, 0);
        tap(R.id.st_edit_replace, 7);
        assertEquals(View.VISIBLE, visibility(R.id.rl_header));
        assertEquals(View.GONE, visibility(R.id.rv_header_no_config));
        RecyclerView previews = list(R.id.rl_layout_list);
        assertTrue(previews.getChildCount() > 1);

        // The second preview, compared below with entry 1 of the template list.
        previews.getChildAt(1).performClick();
        assertEquals(NewCollageEditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Collected into a set because only membership is checked, not the order of the pieces.
        HashSet<String> paths = new HashSet<>();
        for (CollageImage image : GlobalData.getInstance().getCollageImageList()) {
            paths.add(image.getImagePath());
        }
        assertEquals(new HashSet<>(Arrays.asList(new File(pictures, "B/b11.jpg").getPath(),
                new File(pictures, "A/a4.jpg").getPath())), paths);
        CollageViewDataSet template = GlobalData.getInstance().getShowTemplate();
        CollageViewDataSet tapped = (CollageViewDataSet) TemplateDataManager.getInstance().getSpecifiedTemplatesReference().get(1);
        // The editor's template is a different object from the list entry but has the same name,
        // and it has one border entry per picked photo (2 here).
        assertNotSame(tapped, template);
        assertEquals(tapped.getCollageName(), template.getCollageName());
        assertEquals(2, template.getBorderPoints().size());
    }

    @Test
    public void atMostNinePhotosArePickedAndASecondTapUnpicks() {
        // Taps positions 0 to 9; the tenth tap is refused, which leaves nine marks and position 9
        // unmarked.
        for (int i = 0; i < 10; i++) {
            tap(R.id.st_edit_replace, i);
        }
        assertEquals(9, marks(R.id.st_edit_replace));
        assertEquals(View.INVISIBLE, list(R.id.st_edit_replace).findViewHolderForAdapterPosition(9)
                .itemView.findViewById(R.id.fl_select_flag).getVisibility());
        assertEquals(9, previewPieces());

        // A second tap on a picked cell unpicks it, which lowers both the marks and the preview
        // piece count from 9 to 8.
        tap(R.id.st_edit_replace, 3);
        assertEquals(8, marks(R.id.st_edit_replace));
        assertEquals(8, previewPieces());
    }

    /**
     * Clicks the first preview and reads how many border entries the resulting template has. In
     * these tests that count equals the number of picked photos.
     */
    private int previewPieces() {
        RecyclerView previews = list(R.id.rl_layout_list);
        assertTrue(previews.getAdapter().getItemCount() > 0);
        previews.getChildAt(0).performClick();
        return GlobalData.getInstance().getShowTemplate().getBorderPoints().size();
    }

    @Test
    public void albumListChoosesAFolderAndRowZeroShowsAllAgain() {
        // a finger tap, so the grids lying under the bottom bar must not take it
        View bar = activity.findViewById(R.id.rv_photo_gallery);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // Both events share one down time and event time, so the pair reads as a single tap at the
        // bar's centre.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        }
        idle();
        RecyclerView albums = list(R.id.st_photo_gallery);
        assertEquals(View.VISIBLE, albums.getVisibility());
        // Three rows: row 0 is all photos (12), then one row per folder.
        assertEquals(3, albums.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.str_gallery), rowText(albums, 0, R.id.tv_name));
        assertEquals("12", rowText(albums, 0, R.id.tv_numter));
        // The order of the folder rows is not fixed here, so the row named "A" is located by its
        // text.
        int rowA = "A".equals(rowText(albums, 1, R.id.tv_name)) ? 1 : 2;
        assertEquals("6", rowText(albums, rowA, R.id.tv_numter));

        albums.findViewHolderForAdapterPosition(rowA).itemView.performClick();
        idle();
        assertEquals(View.INVISIBLE, albums.getVisibility());
        assertEquals("A", title());
        assertEquals(6, list(R.id.st_edit_replace).getAdapter().getItemCount());

        // back closes an open list first, and leaves the screen open
        activity.findViewById(R.id.rv_photo_gallery).performClick();
        idle();
        activity.onBackPressed();
        // With the album list open, back only hides the list; the screen stays open.
        assertEquals(View.INVISIBLE, albums.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.rv_photo_gallery).performClick();
        idle();
        // Row 0 returns the grid to all twelve photos and restores the gallery title.
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(context.getString(R.string.str_gallery), title());
        assertEquals(12, list(R.id.st_edit_replace).getAdapter().getItemCount());
    }

    private static String rowText(RecyclerView albums, int row, int id) {
        return ((TextView) albums.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void recentListKeepsNewestFirstUpTo32AndIsSavedAndReadAgain() throws Exception {
        // Pick 2, pick 0, unpick 2, pick 2 again. The recent list keeps two entries, with position
        // 2 first because its latest pick is the newest.
        tap(R.id.st_edit_replace, 2);
        tap(R.id.st_edit_replace, 0);
        tap(R.id.st_edit_replace, 2);
        tap(R.id.st_edit_replace, 2);
        activity.findViewById(R.id.tv_photo_recent).performClick();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.st_recent_replace));
        assertEquals(2, list(R.id.st_recent_replace).getAdapter().getItemCount());
        // the pick made in the main grid shows its mark in the recent grid too
        assertEquals(2, marks(R.id.st_recent_replace));
        List<MediaData> all = ContentResolverUtils.getAllMediaDatas();
        // Index i of getAllMediaDatas is used as grid position i.
        assertEquals(all.get(2).getPath(), recentPath(0));
        assertEquals(all.get(0).getPath(), recentPath(1));

        // Each path names a real empty file in the cache folder.
        for (int i = 0; i < 40; i++) {
            File file = new File(context.getCacheDir(), "r" + i + ".jpg");
            file.createNewFile();
            SharePreDataManager.getInstance().addRecentPhoto(new MediaData(0, file.getPath(), "", 0, 0));
        }
        controller.pause();
        // The manager is re-initialised from the context while the activity is paused, so the list
        // read afterwards is what the reload keeps.
        SharePreDataManager.getInstance().init(context);
        List<MediaData> recent = SharePreDataManager.getInstance().getRecentUsePhoto();
        // Keeps only the newest 32: r39 down to r8 (39 - 8 + 1 = 32), so r0 to r7 and the two
        // earlier picks are dropped.
        assertEquals(32, recent.size());
        assertEquals(new File(context.getCacheDir(), "r39.jpg").getPath(), recentPath(0));
        assertEquals(new File(context.getCacheDir(), "r8.jpg").getPath(), recentPath(31));
        controller.resume();
    }

    private static String recentPath(int index) {
        return SharePreDataManager.getInstance().getRecentUsePhoto().get(index).getPath();
    }

    @Test
    public void deleteOrBackClearsThePicksAndBackThenLeaves() {
        tap(R.id.st_edit_replace, 1);
        tap(R.id.st_edit_replace, 5);
        // Delete clears every pick and brings back the header shown when nothing is picked.
        activity.findViewById(R.id.iv_delete).performClick();
        idle();
        assertEquals(0, marks(R.id.st_edit_replace));
        assertEquals(View.VISIBLE, visibility(R.id.rv_header_no_config));

        tap(R.id.st_edit_replace, 4);
        // With picks present, the first back clears them and hides rl_header; only a back with
        // nothing picked finishes the screen.
        activity.onBackPressed();
        idle();
        assertEquals(0, marks(R.id.st_edit_replace));
        assertEquals(View.INVISIBLE, visibility(R.id.rl_header));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInsertedPhotoReloadsTheGrid() throws Exception {
        File saved = new File(pictures, "Saved/new.jpg");
        // Given 999 minutes past the base, it is newer than every setUp photo and lands at index
        // 0.
        photo(saved, 0xFFFF0000, 999);
        CommonUtil.notifyAlbumInsertToContentProvider(context, saved);
        RecyclerView grid = list(R.id.st_edit_replace);
        // the count is live; the laid-out cells show the reload reached the grid
        for (int i = 0; i < 100 && grid.getChildCount() != 13; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(13, grid.getChildCount());
        assertEquals(saved.getPath(), ContentResolverUtils.getAllMediaDatas().get(0).getPath());
        // Three folders now: A, B and Saved.
        assertEquals(3, ContentResolverUtils.getMapFiles().size());

        // a reload while another screen is in front shows once the picker is back
        controller.pause();
        File later = new File(pictures, "Later/new.jpg");
        photo(later, 0xFF00FF00, 1000);
        CommonUtil.notifyAlbumInsertToContentProvider(context, later);
        // This loop sleeps without idling the main looper, so the grid cannot update before
        // resume. It waits for the folder map to reach four (Later added).
        for (int i = 0; i < 100 && ContentResolverUtils.getMapFiles().size() != 4; i++) {
            Thread.sleep(20);
        }
        controller.resume();
        idle();
        // After resume and an idle, the grid shows the photo added while paused.
        assertEquals(14, grid.getChildCount());
    }
}
