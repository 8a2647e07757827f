/*
 * Drives the editor's tool panels (single edit, replace, grid, adjust and filter) through
 * NewCollageEditActivity and checks which navigation fragment is on top, which piece is selected,
 * the colours drawn, the saved image, and what dismiss or back rolls back. setUp puts exactly
 * templates 2_1 and 2_2 into the shared template list, gives GlobalData two generated 60 x 60
 * photos and a copy of 2_1, then builds the activity; tearDown destroys it and empties the shared
 * media list. Colours are read by drawing the whole collage into a bitmap, touches are dispatched
 * as synthetic MotionEvents, and filter steps pump the looper and sleep while the latest dialog is
 * still showing, up to a time limit.
 */
package com.cyteto.panels;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyteto.Constants;
import com.cyteto.JsonConfig.ConfigJsonParser;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.been.MediaData;
import com.cyteto.bus.GlobalData;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.bus.SharePreDataManager;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.collage2.CustomView.CollageCombineView;
import com.cyteto.collage2.CustomView.CollageLayout;
import com.cyteto.collage2.CustomView.PieceView;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.collage2.R;
import com.cyteto.filter.TattooFilter;
import com.cyteto.stub.MediaStoreProvider;
import com.cyteto.fragment.AdjustNavigationFragment;
import com.cyteto.fragment.FilterFragment;
import com.cyteto.fragment.GridNavigationFragment;
import com.cyteto.fragment.MainNavigationFragment;
import com.cyteto.fragment.ReplaceNavigationFragment;
import com.cyteto.fragment.SingleEditNavigationFragment;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's tool panels driven through NewCollageEditActivity, on the two-photo template 2_1
 * (left and right halves). Photo A has four coloured quarters, photo B is plain blue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditorPanelsTest {
    /**
     * Each quarter of photo A has its own colour, so a mirror or flip is seen by which colour a
     * given quarter shows.
     */
    private static final int TL = Color.rgb(200, 120, 60), TR = Color.rgb(40, 160, 90);
    private static final int BL = Color.rgb(230, 220, 80), BR = Color.rgb(120, 60, 170);
    private static final int BLUE = Color.rgb(60, 140, 200), MAGENTA = Color.rgb(220, 40, 160);

    private ActivityController<NewCollageEditActivity> controller;
    private NewCollageEditActivity activity;
    private CollageLayout collage;
    /**
     * The application cache folder, where the test photos are written.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        FileUtil.createFolder(Constants.SAVE_FOLDER_PATH);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The shared list is cleared and refilled with two parsed configs, which is why the grid
        // panel lists exactly two entries.
        List<CollageViewDataSet> templates = TemplateDataManager.getInstance().getSpecifiedTemplatesCopy();
        templates.clear();
        templates.add(ConfigJsonParser.readConfig("assets://configs/2/2_1.json"));
        templates.add(ConfigJsonParser.readConfig("assets://configs/2/2_2.json"));
        List<CollageImage> images = new ArrayList<>();
        // photo() writes the PNG and returns its path; the same file is then decoded for the
        // CollageImage's bitmap.
        images.add(new CollageImage(photo("a.png", TL, TR, BL, BR), BitmapFactory.decodeFile(new File(dir, "a.png").getPath())));
        images.add(new CollageImage(photo("b.png", BLUE, BLUE, BLUE, BLUE), BitmapFactory.decodeFile(new File(dir, "b.png").getPath())));
        GlobalData.getInstance().setCollageImageList(images);
        GlobalData.getInstance().setShowTemplate(templates.get(0).copy());
        controller = Robolectric.buildActivity(NewCollageEditActivity.class).setup();
        activity = controller.get();
        collage = ((CollageCombineView) activity.findViewById(R.id.ccv_collage_view)).getViewController();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The replace test adds an entry to this shared static list; clearing it keeps that entry
        // out of later tests.
        ContentResolverUtils.getAllMediaDatas().clear();
    }

    private String photo(String name, int tl, int tr, int bl, int br) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {tl, tr, bl, br};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // Quarter i is column i % 2 and row i / 2, each 30 px: i = 3 draws (30, 30)..(60, 60),
            // the bottom-right colour.
            canvas.drawRect(i % 2 * 30, i / 2 * 30, i % 2 * 30 + 30, i / 2 * 30 + 30, paint);
        }
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    /** Runs what is due, then lets panel fade transitions end. */
    private static void idle() {
        // Runs what is already due, then moves the clock one second so delayed callbacks also run.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void back() {
        back(null);
    }

    /**
     * Back key, or a tap on the view that acts as back. Robolectric's Activity.onBackPressed only
     * finishes; the framework pops the fragment back stack first.
     */
    private void back(View tapped) {
        // Read before the back, since the back itself may change the stack.
        boolean hasStack = activity.getFragmentManager().getBackStackEntryCount() > 0;
        if (tapped == null) {
            activity.onBackPressed();
        } else {
            tapped.performClick();
        }
        if (hasStack && activity.isFinishing()) {
            shadowOf(activity).resetIsFinishing();
            activity.getFragmentManager().popBackStackImmediate();
        }
        idle();
    }

    private static Object top() {
        return NavigationFragmentManager.getInstance().getTopFragment();
    }

    private PieceView piece(int i) {
        return (PieceView) collage.getChildAt(i);
    }

    private void tapPiece(int i) {
        View p = piece(i);
        // The centre of the piece in collage coordinates; events go straight to the collage, so no
        // window offset is added.
        float x = p.getLeft() + p.getWidth() / 2f, y = p.getTop() + p.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        collage.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point, a short tap.
        collage.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Drags piece 1's photo out of its piece and drops it on piece 0, so the two swap. */
    private void swap() {
        int[] loc = new int[2];
        collage.getLocationInWindow(loc);
        // Press 90 px inside piece 1, move to 90 px inside piece 0 and lift there, all 90 px below
        // the collage top; there is no long-press wait, so the swap comes from dragging out of the
        // piece.
        float[] x = {piece(1).getLeft() + 90, piece(0).getLeft() + 90, piece(0).getLeft() + 90};
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(t, t + i * 50, action[i], x[i] + loc[0], loc[1] + 90, 0));
            idle();
        }
    }

    /** Colour on screen at a fraction of piece i. */
    private int shown(int i, float fx, float fy) {
        // Redrawn on each call, so the pixel reflects the current pieces, spacing and filters.
        Bitmap b = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(b));
        View p = piece(i);
        // Fractions are of the piece's own size: fx = 0.02 lands a few pixels in from the piece's
        // left edge, where added spacing shows as background.
        return b.getPixel(p.getLeft() + (int) (fx * p.getWidth()), p.getTop() + (int) (fy * p.getHeight()));
    }

    private List<Rect> bounds() {
        List<Rect> list = new ArrayList<>();
        for (int i = 0; i < collage.getChildCount(); i++) {
            View p = collage.getChildAt(i);
            list.add(new Rect(p.getLeft(), p.getTop(), p.getRight(), p.getBottom()));
        }
        return list;
    }

    private View item(int recyclerId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null for positions the RecyclerView has not
        // laid out, so this only works for visible entries.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void waitFilter() throws InterruptedException {
        idle();
        // At most 500 rounds of 10 ms, about five seconds, while the latest dialog is still
        // showing.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private Bitmap save() {
        click(R.id.iv_save);
        // The saved file's path is taken from GlobalData's param object.
        return BitmapFactory.decodeFile((String) GlobalData.getInstance().getParamObject());
    }

    private static void assertNear(int expected, int actual) {
        // The sum of the three channel differences must stay below 30; the message masks off
        // alpha.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%06X, was #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), d < 30);
    }

    private boolean anySelected() {
        return piece(0).isSelected() || piece(1).isSelected();
    }

    @Test
    public void singleEditMirrorsFlipsReplacesAndClosingDropsBorder() {
        // Tapping a piece opens the single-edit panel with that piece selected.
        tapPiece(0);
        assertTrue(top() instanceof SingleEditNavigationFragment);
        assertTrue(piece(0).isSelected());
        assertNear(TL, shown(0, 0.25f, 0.25f));
        click(R.id.tv_single_mirror);
        // The mirror brings the top-right colour into the top-left quarter; the flip then brings
        // bottom-right there.
        assertNear(TR, shown(0, 0.25f, 0.25f));
        click(R.id.tv_single_flip);
        assertNear(BR, shown(0, 0.25f, 0.25f));

        click(R.id.tv_single_replace);
        assertTrue(top() instanceof ReplaceNavigationFragment);
        back();
        assertTrue(top() instanceof SingleEditNavigationFragment);
        assertTrue(piece(0).isSelected());
        // A click on the blank area acts as back from the single-edit panel, returning to the main
        // panel and clearing the selection.
        back(activity.findViewById(R.id.v_blank_area));
        assertTrue(top() instanceof MainNavigationFragment);
        assertFalse(anySelected());

        tapPiece(1);
        assertTrue(piece(1).isSelected());
        // The dismiss button does the same from the single-edit panel.
        click(R.id.bt_dissmiss);
        assertTrue(top() instanceof MainNavigationFragment);
        assertFalse(anySelected());
    }

    @Test
    public void replacePutsTappedPhotoIntoSelectedPiece() throws Exception {
        String path = photo("c.png", MAGENTA, MAGENTA, MAGENTA, MAGENTA);
        // Putting c.png in the shared media list makes it entry 0 of the replace panel's photo
        // list.
        ContentResolverUtils.getAllMediaDatas().add(new MediaData(1, path, "c.png", 0, 0));
        click(R.id.tv_replace2);
        assertTrue(top() instanceof ReplaceNavigationFragment);
        // Opening replace from the main panel leaves piece 0 selected, so that is the piece the
        // tap fills.
        assertTrue(piece(0).isSelected());

        item(R.id.rc_replace_photo, 0).findViewById(R.id.iv_replace_photo).performClick();
        idle();
        assertEquals(path, piece(0).getPieceData().getSrcPhotoPath());
        assertNear(MAGENTA, shown(0, 0.5f, 0.5f));
        assertNear(BLUE, shown(1, 0.5f, 0.5f));
        // The replaced photo also becomes the first entry of the recently used photos.
        assertEquals(path, SharePreDataManager.getInstance().getRecentUsePhoto().get(0).getPath());
        // (270, 540) is expected to fall in piece 0's area of the saved image.
        assertNear(MAGENTA, save().getPixel(270, 540));

        click(R.id.bt_dissmiss);
        assertTrue(top() instanceof MainNavigationFragment);
    }

    @Test
    public void gridAppliesTappedTemplateAndSaveKeepsIt() {
        List<Rect> first = bounds();
        click(R.id.tv_grid2);
        assertTrue(top() instanceof GridNavigationFragment);
        // Two entries, the two templates put in the list by setUp.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rc_grid)).getAdapter().getItemCount());
        item(R.id.rc_grid, 1).findViewById(R.id.iv_template_preview).performClick();
        idle();
        List<Rect> second = bounds();
        assertNotEquals(first, second);
        // The grid save returns to the main panel and hides the panel container, keeping the new
        // layout.
        click(R.id.iv_grid_save);
        assertTrue(top() instanceof MainNavigationFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_navigation_container_fragment).getVisibility());
        assertEquals(second, bounds());
        // a later visit left without a tap keeps the saved template
        click(R.id.tv_grid2);
        // Dismissed with no template tapped, the layout stays as saved.
        click(R.id.bt_dissmiss);
        assertEquals(second, bounds());
    }

    @Test
    public void adjustBarsChangeSpacingAndCornersLiveAndSaveKeepsThem() {
        click(R.id.tv_adjust2);
        assertTrue(top() instanceof AdjustNavigationFragment);
        // Before any spacing, a point 2% in from piece 0's left edge shows the photo's top-left
        // colour.
        assertNear(TL, shown(0, 0.02f, 0.25f));
        ((SeekBar) activity.findViewById(R.id.sb_scale)).setProgress(150);
        idle();
        // A scale progress of 150 makes enough spacing that the same point now shows the white
        // background.
        assertNear(Color.WHITE, shown(0, 0.02f, 0.25f));
        ((SeekBar) activity.findViewById(R.id.sb_size)).setProgress(80);
        idle();
        click(R.id.iv_grid_save);
        // After the save, progress 150 is reported as a scale of 15 and progress 80 as a corner of
        // 40.
        assertEquals(15, activity.getOldScale());
        assertEquals(40, activity.getOldCorner());
        assertNear(Color.WHITE, shown(0, 0.02f, 0.25f));

        click(R.id.tv_adjust2);
        // Reopening the panel puts the saved values back on the seek bars.
        assertEquals(150, ((SeekBar) activity.findViewById(R.id.sb_scale)).getProgress());
        assertEquals(80, ((SeekBar) activity.findViewById(R.id.sb_size)).getProgress());
    }

    @Test
    public void filterListAppliesTappedFilterToEveryPhotoAndFirstEntryRestores() throws Exception {
        click(R.id.tv_filter);
        assertTrue(top() instanceof FilterFragment);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filterListView);
        assertEquals(15, list.getAdapter().getItemCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 15; i++) {
            // Holders are created and bound by hand so every entry is checked, including ones the
            // list has not laid out.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(h, i);
            names.add(((TextView) h.itemView.findViewById(R.id.tv_filter_name)).getText().toString());
        }
        assertEquals(15, names.size());

        item(R.id.filterListView, 1).performClick();
        // Tapping a filter shows a dialog until the filtered bitmaps are ready.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFilter();
        assertTrue(item(R.id.filterListView, 1).isSelected());
        int gray = shown(1, 0.5f, 0.5f);
        assertNotEquals(BLUE, gray);
        // Piece 1 is plain blue; once filtered, red and blue differ by at most 2, a grey look.
        assertEquals(Color.red(gray), Color.blue(gray), 2);
        click(R.id.iv_grid_save);
        int saved = save().getPixel(270, 540);
        // The JPEG save gets a wider allowance of 8 between red and blue.
        assertEquals(Color.red(saved), Color.blue(saved), 8);

        // a second filter leaves the shown bitmaps alone until its own are on screen
        click(R.id.tv_filter);
        // A reference to the grey bitmap on screen, to check it is not recycled before the next
        // filter's bitmaps replace it.
        Bitmap grayShown = piece(1).getImageBitmap();
        item(R.id.filterListView, 2).performClick();
        // Polls for up to about one second whether the next filter recycles the grey bitmap early.
        for (int i = 0; i < 100 && !grayShown.isRecycled(); i++) {
            Thread.sleep(10);
        }
        assertFalse(grayShown.isRecycled());
        waitFilter();
        // Entry 0 brings back the unfiltered photos on both pieces.
        item(R.id.filterListView, 0).performClick();
        waitFilter();
        assertNear(BLUE, shown(1, 0.5f, 0.5f));
        assertNear(TL, shown(0, 0.25f, 0.25f));

        // A filter tap after the save is an unsaved change: leaving from the main panel asks.
        click(R.id.iv_grid_save);
        ShadowDialog.reset();
        back();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // "yes" saves first and leaves once the save is written
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Just after the positive click and one looper pass, the activity has not yet finished.
        assertFalse(activity.isFinishing());
        // Polls up to about five seconds until the save completes and the activity finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissAndBackRollBackGridAdjustAndFilter() throws Exception {
        List<Rect> first = bounds();
        // The same rollbacks are run first with the dismiss button, then with back.
        for (boolean byBack : new boolean[]{false, true}) {
            click(R.id.tv_grid2);
            item(R.id.rc_grid, 1).findViewById(R.id.iv_template_preview).performClick();
            idle();
            assertNotEquals(first, bounds());
            if (byBack) back(); else click(R.id.bt_dissmiss);
            // Leaving without saving restores the layout from before the template tap.
            assertEquals(first, bounds());

            click(R.id.tv_adjust2);
            ((SeekBar) activity.findViewById(R.id.sb_scale)).setProgress(150);
            idle();
            if (byBack) back(); else click(R.id.bt_dissmiss);
            assertNear(TL, shown(0, 0.02f, 0.25f));
            // After rollback the point near the piece edge shows the photo again and the scale is
            // back to 0.
            assertEquals(0, activity.getOldScale());

            // The swap happens on the main panel, outside any panel's rollback, and puts blue into
            // piece 0.
            swap();
            assertNear(BLUE, shown(0, 0.5f, 0.5f));
            click(R.id.tv_filter);
            item(R.id.filterListView, 1).performClick();
            waitFilter();
            // The filter changes piece 0's colour before the rollback undoes it.
            assertNotEquals(BLUE, shown(0, 0.5f, 0.5f));
            if (byBack) back(); else click(R.id.bt_dissmiss);
            // the rollback keeps the swap: each piece shows its own photo unfiltered
            assertNear(BLUE, shown(0, 0.5f, 0.5f));
            assertNear(TL, shown(1, 0.25f, 0.25f));
            assertTrue(top() instanceof MainNavigationFragment);
            assertEquals(View.GONE, activity.findViewById(R.id.fl_navigation_container_fragment).getVisibility());
        }
        // Neither back in the loop left the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unsavedChangesPromptOnlyFromMainPanel() {
        ShadowDialog.reset();
        tapPiece(0);
        click(R.id.tv_single_mirror);
        // Back from the single-edit panel, after a mirror, gives no dialog.
        back();
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.tv_adjust2);
        // Back from the adjust panel gives no dialog either.
        back();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // Back on the main panel, with the mirror still there as a change, shows the prompt
        // without finishing.
        back();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithoutChangesDoesNotPrompt() {
        ShadowDialog.reset();
        // With no changes, back on the main panel finishes straight away.
        back();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFilterGivesItsOwnPixels() {
        Bitmap src = BitmapFactory.decodeFile(new File(dir, "a.png").getPath());
        // Fifteen filter ids, one per entry in the filter list's count.
        int[] index = {0, 86, 202, 93, 24, 50, 76, 129, 79, 75, 23, 28, 59, 56, 58};
        List<String> seen = new ArrayList<>();
        for (int i : index) {
            Bitmap out = new TattooFilter(i, 0, 0).filterBitmap(activity, src);
            String key = "";
            for (int p = 0; p < 4; p++) {
                // Samples the centre of each 30 px quarter: (15, 15), (45, 15), (15, 45) and (45,
                // 45).
                int c = out.getPixel(p % 2 * 30 + 15, p / 2 * 30 + 15);
                // Channels are divided by 12, so each key holds coarse levels and small rounding
                // differences give the same key.
                key += (Color.red(c) / 12) + "," + (Color.green(c) / 12) + "," + (Color.blue(c) / 12) + ";";
            }
            // No two filters may give the same key for the four quarters.
            assertFalse("filter " + i + " repeats " + key, seen.contains(key));
            seen.add(key);
        }
        // Filter 0 leaves the top-left quarter exactly unchanged.
        assertEquals(TL, new TattooFilter(0, 0, 0).filterBitmap(activity, src).getPixel(15, 15));
    }
}
