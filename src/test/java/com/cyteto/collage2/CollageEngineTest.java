/*
 * Drives NewCollageEditActivity in Robolectric on generated solid-colour or striped photos and
 * checks piece layout, border, drag and pinch gestures, ratio changes and the saved JPEG. Most
 * tests first call open, which fills TemplateDataManager and GlobalData before the activity is
 * built so that setup() finds them; tearDown then pauses, stops and destroys whatever open built.
 * The touch helpers turn collage coordinates into window coordinates, dispatch through the decor
 * view as a real touch would, and drain the main looper after each event so posted work runs
 * before the asserts. save empties the save folder, presses Save and decodes the one file it
 * expects, and colours are compared with a small per-channel tolerance.
 */
package com.cyteto.collage2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyteto.Constants;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.bus.GlobalData;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.collage2.CustomView.CollageCombineView;
import com.cyteto.collage2.CustomView.CollageLayout;
import com.cyteto.collage2.CustomView.PieceView;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.stub.MediaStoreProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collage canvas in the editor (360 px square, touch width 20 px), on solid-colour photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CollageEngineTest {
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null in tests that never call open, such as edgesOneOrTwoPixelsApartMerge.
     */
    private ActivityController<NewCollageEditActivity> controller;
    private NewCollageEditActivity activity;
    private CollageCombineView ccv;
    private CollageLayout layout;
    /**
     * Set on ACTION_DOWN and reused for every later event of the same gesture, because
     * MotionEvent.obtain takes the down time of the gesture the event belongs to.
     */
    private long downTime;

    @After
    public void tearDown() {
        // edgesOneOrTwoPixelsApartMerge builds its view without an activity, so there is nothing
        // to tear down there.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the editor as the picker does: templates loaded, photos and a template copy in GlobalData. */
    private void open(int photoCount, int template, CollageImage... photos) {
        // Registers the stub provider under the "media" authority before the activity exists, so
        // content queries to that authority reach the stub.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // save() lists this folder, and File.listFiles returns null for a folder that does not
        // exist.
        new File(Constants.SAVE_FOLDER_PATH).mkdirs();
        TemplateDataManager templates = TemplateDataManager.getInstance();
        templates.initData(RuntimeEnvironment.getApplication());
        // The copy holds only templates for photoCount photos, and template indexes into it:
        // open(3, 2, ...) takes the third three-photo template.
        templates.setSpecifiedTemplatesCopy(photoCount);
        GlobalData.getInstance().setCollageImageList(Arrays.asList(photos));
        // Both GlobalData values are set before buildActivity because setup() runs create, start
        // and resume straight away.
        GlobalData.getInstance().setShowTemplate(templates.getSpecifiedTemplatesCopy().get(template));
        controller = Robolectric.buildActivity(NewCollageEditActivity.class).setup();
        activity = controller.get();
        // Drains posted work so the pieces have their laid-out bounds before the first assert.
        idle();
        ccv = (CollageCombineView) activity.findViewById(R.id.ccv_collage_view);
        // The CollageLayout's children are the PieceViews that piece(i) reads and that touches are
        // positioned against.
        layout = ccv.getViewController();
    }

    /** A photo of vertical stripes of the given colours, written to a temp PNG and decoded back. */
    private CollageImage photo(int w, int h, int... stripes) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < stripes.length; i++) {
            paint.setColor(stripes[i]);
            // Stripe i spans w*i/n to w*(i+1)/n in integer pixels: a 300 px photo with three
            // colours gets 0..100, 100..200 and 200..300.
            new Canvas(bitmap).drawRect(w * i / stripes.length, 0, w * (i + 1) / stripes.length, h, paint);
        }
        File file = tmp.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The PNG round trip gives the CollageImage a real file path, which the swap test compares
        // through getSrcPhotoPath, along with a decoded bitmap.
        return new CollageImage(file.getPath(), BitmapFactory.decodeFile(file.getPath()));
    }

    private void idle() {
        // Runs every task that is already due without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A one-finger event in collage coordinates, sent through the window as a user's touch. */
    private void touch(int action, float x, float y) {
        pointers(action, x, y);
    }

    /**
     * xy holds one x,y pair per pointer, so four values make a two-pointer event, and pointer i
     * gets id i.
     */
    private void pointers(int action, float... xy) {
        int[] loc = new int[2];
        // The event goes to the decor view, so each collage coordinate is shifted by the layout's
        // position in the window.
        layout.getLocationInWindow(loc);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i] + loc[0];
            coords[i].y = xy[2 * i + 1] + loc[1];
        }
        // After the pointers come meta state 0, button state 0, x and y precision 1, then device
        // id, edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        idle();
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Moves the looper clock 400 ms past the up, so callbacks posted with a delay up to that
        // long have run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Presses Save and reads back the only JPEG in the emptied save folder. */
    private Bitmap save() {
        // Emptying the folder first is what lets the next step expect exactly one file.
        for (File f : new File(Constants.SAVE_FOLDER_PATH).listFiles()) {
            f.delete();
        }
        activity.findViewById(R.id.iv_save).performClick();
        idle();
        File[] files = new File(Constants.SAVE_FOLDER_PATH).listFiles();
        assertEquals(1, files.length);
        // The name must be IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(files[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private PieceView piece(int i) {
        return (PieceView) layout.getChildAt(i);
    }

    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /**
     * Each channel may differ by up to 15, which absorbs JPEG and scaling error; alpha is not
     * compared.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(String.format("expected %08x, was %08x", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 16
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void laysTemplateAndSavesWhatTheScreenShows() throws Exception {
        // template 3_3: left half, right top, right bottom
        open(3, 2, photo(40, 30, RED), photo(40, 30, GREEN), photo(40, 30, BLUE));
        // configs/1..9 serve 1 to 9 photos, two templates or more each
        for (int count = 1; count <= 9; count++) {
            // Each count from 1 to 9 must offer at least two templates, and each template's border
            // point list must have one entry per photo.
            TemplateDataManager.getInstance().setSpecifiedTemplatesCopy(count);
            List<CollageViewDataSet> templates = TemplateDataManager.getInstance().getSpecifiedTemplatesCopy();
            assertTrue(templates.size() >= 2);
            for (CollageViewDataSet template : templates) {
                assertEquals(count, template.getBorderPoints().size());
            }
        }
        // On the 360 px square the left half is 0..180 wide and full height; piece 2 is the lower
        // right quarter.
        assertEquals(new Rect(0, 0, 180, 360), bounds(piece(0)));
        assertEquals(new Rect(180, 180, 360, 360), bounds(piece(2)));
        activity.onScaleChange(true, 10);
        activity.onCornerChange(true, 30);
        Bitmap screen = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(screen));
        // (90, 180) is the middle of the red left piece; (185, 90) is 5 px right of the shared
        // border at 180, inside the 10 px spacing, so the background shows.
        assertColor(RED, screen.getPixel(90, 180));
        assertColor(Color.WHITE, screen.getPixel(185, 90));

        Bitmap saved = save();
        // 1080 px is three times the 360 px screen, so screen point (90, 180) becomes (270, 540)
        // in the saved image.
        assertEquals(1080, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        assertColor(RED, saved.getPixel(270, 540));
        assertColor(GREEN, saved.getPixel(810, 270));
        assertColor(BLUE, saved.getPixel(810, 810));
        // spacing 10 px and corner 30 px, both 3x at 1080 px: background at the edge and corners
        assertColor(Color.WHITE, saved.getPixel(15, 540));
        assertColor(Color.WHITE, saved.getPixel(40, 40));
        assertColor(RED, saved.getPixel(40, 540));
    }

    @Test
    public void droppingAPhotoOnAnotherPieceSwapsThem() throws Exception {
        CollageImage red = photo(40, 30, RED), green = photo(40, 30, GREEN), blue = photo(40, 30, BLUE);
        open(3, 2, red, green, blue);
        // The drag layer is the CollageCombineView's second child; a floating copy sits in it only
        // during a drag.
        ViewGroup dragLayer = (ViewGroup) ccv.getChildAt(1);
        // Bitmap references are kept so the asserts below can check with assertSame that pieces
        // exchange the same objects.
        Bitmap redBitmap = piece(0).getImageBitmap();
        Bitmap greenBitmap = piece(1).getImageBitmap();

        // long press on the left piece picks its photo up; a floating copy follows the finger
        touch(MotionEvent.ACTION_DOWN, 90, 180);
        // 800 ms of held touch lets the long press fire before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        touch(MotionEvent.ACTION_MOVE, 250, 100);
        assertEquals(1, dragLayer.getChildCount());
        // The floating copy follows the finger: moved from x = 90 to 250, its translationX is 160.
        assertEquals(250 - 90, dragLayer.getChildAt(0).getTranslationX(), 0.5);
        // (270, 90) lies in piece 1, the upper right quarter, so the red photo lands there and
        // green moves to piece 0.
        touch(MotionEvent.ACTION_UP, 270, 90);
        assertEquals(0, dragLayer.getChildCount());
        assertSame(greenBitmap, piece(0).getImageBitmap());
        assertSame(redBitmap, piece(1).getImageBitmap());
        assertEquals(green.getImagePath(), piece(0).getPieceData().getSrcPhotoPath());
        assertEquals(red.getImagePath(), piece(1).getPieceData().getSrcPhotoPath());

        // dropped back on its own piece, nothing changes
        touch(MotionEvent.ACTION_DOWN, 270, 270);
        // Both the press at (270, 270) and the drop at (280, 280) are inside piece 2, the lower
        // right quarter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        touch(MotionEvent.ACTION_UP, 280, 280);
        assertEquals(blue.getImagePath(), piece(2).getPieceData().getSrcPhotoPath());

        // dragging a photo out of its piece starts the same drag (onSwap)
        touch(MotionEvent.ACTION_DOWN, 270, 270);
        // No long press this time: the first move stays inside piece 2 (y 180..360) and the second
        // leaves it for piece 0, which is what starts the drag.
        touch(MotionEvent.ACTION_MOVE, 270, 200);
        touch(MotionEvent.ACTION_MOVE, 90, 180);
        touch(MotionEvent.ACTION_UP, 90, 180);
        // Piece 0 held green after the first swap, so green goes to piece 2 and blue takes piece
        // 0.
        assertEquals(blue.getImagePath(), piece(0).getPieceData().getSrcPhotoPath());
        assertEquals(green.getImagePath(), piece(2).getPieceData().getSrcPhotoPath());

        Bitmap saved = save();
        // The three points are the centres of pieces 0, 1 and 2 at 3x: blue left, red upper right,
        // green lower right.
        assertColor(BLUE, saved.getPixel(270, 540));
        assertColor(RED, saved.getPixel(810, 270));
        assertColor(GREEN, saved.getPixel(810, 810));
    }

    @Test
    public void sharedBorderMovesWithinItsNeighbours() throws Exception {
        open(3, 2, photo(40, 30, RED), photo(40, 30, GREEN), photo(40, 30, BLUE));
        // the right column's own border moves its two pieces only
        touch(MotionEvent.ACTION_DOWN, 270, 183);
        touch(MotionEvent.ACTION_MOVE, 270, 103);
        touch(MotionEvent.ACTION_UP, 270, 103);
        assertEquals(new Rect(180, 0, 360, 100), bounds(piece(1)));
        assertEquals(new Rect(180, 100, 360, 360), bounds(piece(2)));
        assertEquals(new Rect(0, 0, 180, 360), bounds(piece(0)));

        // the long border moves all three, stopping a touch width short of the other edges
        touch(MotionEvent.ACTION_DOWN, 177, 300);
        touch(MotionEvent.ACTION_MOVE, 217, 300);
        assertEquals(220, piece(0).getRight());
        assertEquals(220, piece(2).getLeft());
        // The finger at 500 is past the edge, so the border stops at 340, 20 px before the right
        // edge, and piece 1 is left 20 px wide.
        touch(MotionEvent.ACTION_MOVE, 500, 300);
        assertEquals(340, piece(0).getRight());
        assertEquals(new Rect(340, 0, 360, 100), bounds(piece(1)));
        // Dragged to -100 the border stops at 20, a touch width from the left edge.
        touch(MotionEvent.ACTION_MOVE, -100, 300);
        touch(MotionEvent.ACTION_UP, -100, 300);
        assertEquals(new Rect(0, 0, 20, 360), bounds(piece(0)));
        assertEquals(new Rect(20, 100, 360, 360), bounds(piece(2)));

        // an outer edge does not move
        touch(MotionEvent.ACTION_DOWN, 358, 200);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        touch(MotionEvent.ACTION_UP, 300, 200);
        assertEquals(360, piece(2).getRight());
    }

    @Test
    public void panZoomAndMirrorKeepThePieceCoveredAndReachTheSave() throws Exception {
        // one piece, 360 px; the 300x200 photo covers it at 1.8 (540 px wide, 90 px cut each side)
        open(1, 0, photo(300, 200, RED, GREEN, BLUE));
        // Dragging 100 px right asks for more than the 90 px cut on the left, so the photo stops
        // with its left edge at 0.
        touch(MotionEvent.ACTION_DOWN, 150, 180);
        touch(MotionEvent.ACTION_MOVE, 250, 180);
        touch(MotionEvent.ACTION_UP, 250, 180);
        // panned right by 100 but stopped at the photo's left edge: red now spans 0..180
        RectF photo = mapped(piece(0));
        assertEquals(0, photo.left, 0.01);
        Bitmap saved = save();
        // Screen x 144 (432 / 3) lies in the red 0..180 band and screen x 216 (648 / 3) in green,
        // which covers 180..360 at scale 1.8.
        assertColor(RED, saved.getPixel(432, 540));
        assertColor(GREEN, saved.getPixel(648, 540));

        // The tap selects the piece, so the single-edit panel and its mirror button are present.
        tap(180, 180);
        activity.findViewById(R.id.tv_single_mirror).performClick();
        idle();
        saved = save();
        // These asserts hold for a mirror about the piece's centre line x = 180: the photo's
        // 0..540 span becomes -180..360, green then covers screen 0..180 and red covers 180..360,
        // so screen x 144 is green and 324 is red.
        assertColor(GREEN, saved.getPixel(432, 540));
        assertColor(RED, saved.getPixel(972, 540));

        // two fingers spread from 100 to 200 px apart: zoom 2x; pinched to 60 px: back to cover
        touch(MotionEvent.ACTION_DOWN, 130, 180);
        // ACTION_POINTER_DOWN carries index 1 in its pointer-index bits, so pointer 1 is the
        // finger going down.
        pointers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 180, 230, 180);
        pointers(MotionEvent.ACTION_MOVE, 80, 180, 280, 180);
        // Fingers 100 px apart spread to 200 px doubles the cover scale of 1.8 to 3.6, so the 200
        // px photo is 720 px tall.
        assertEquals(3.6f, mapped(piece(0)).height() / 200, 0.01);
        // At 60 px apart the gesture would scale by 0.3 from 3.6 to 1.08, below cover; the asserts
        // expect 1.8, with the photo still covering the 360 px piece.
        pointers(MotionEvent.ACTION_MOVE, 150, 180, 210, 180);
        photo = mapped(piece(0));
        assertEquals(1.8f, photo.height() / 200, 0.01);
        assertTrue(photo.contains(new RectF(0, 0, 360, 360)));
    }

    /**
     * Maps the whole bitmap through the piece's scale matrix, giving the photo's on-screen
     * rectangle; its height divided by the source height of 200 gives the scale.
     */
    private static RectF mapped(PieceView piece) {
        RectF r = new RectF(0, 0, piece.getImageBitmap().getWidth(), piece.getImageBitmap().getHeight());
        piece.getmScaleMatrix().mapRect(r);
        return r;
    }

    @Test
    public void ratioCyclesThroughThreeSizes() throws Exception {
        open(3, 2, photo(40, 30, RED), photo(40, 30, GREEN), photo(40, 30, BLUE));
        View ratio = activity.findViewById(R.id.tv_scale2);
        ratio.performClick();
        idle();
        // The first click gives a 270 x 360 collage, so the upper right piece becomes 135..270
        // wide and 0..180 tall.
        assertEquals(270, layout.getWidth());
        assertEquals(360, layout.getHeight());
        assertEquals(new Rect(135, 0, 270, 180), bounds(piece(1)));
        // The sticker view is expected to take the same width as the collage.
        assertEquals(270, activity.findViewById(R.id.stickerView).getWidth());
        Bitmap saved = save();
        // The save keeps the 3x factor: 810 x 1080.
        assertEquals(810, saved.getWidth());
        assertEquals(1080, saved.getHeight());
        // (600, 800) is screen point (200, 267), in the lower right piece, which shows blue.
        assertColor(BLUE, saved.getPixel(600, 800));

        ratio.performClick();
        idle();
        assertEquals(360, layout.getWidth());
        assertEquals(270, layout.getHeight());
        // The third click restores the 360 px height.
        ratio.performClick();
        idle();
        assertEquals(360, layout.getHeight());
    }

    @Test
    public void edgesOneOrTwoPixelsApartMerge() throws Exception {
        // top row meets at 150 and 151.5 px (merged); bottom row at 150 and 153 px (kept apart)
        CollageViewDataSet dataSet = new CollageViewDataSet("merge", Arrays.asList(
                rect(0, 0, 0.5f, 0.5f), rect(0.505f, 0, 1, 0.5f),
                rect(0, 0.5f, 0.5f, 1), rect(0.51f, 0.5f, 1, 1)), "", "");
        // Built straight from the application context, with measure and layout called by hand, so
        // no activity or GlobalData is involved.
        CollageCombineView view = new CollageCombineView(RuntimeEnvironment.getApplication());
        layout = view.getViewController();
        // One photo is given for four pieces.
        layout.setCollageImageList(Arrays.asList(photo(40, 30, RED)));
        layout.setCollageViewDataSet(dataSet);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Layout at 300 px places the pieces: 0.505 becomes 151.5 px and 0.51 becomes 153 px.
        view.layout(0, 0, 300, 300);
        // The 1.5 px gap closes, so piece 1 starts at 150, while the 3 px gap in the bottom row
        // keeps piece 3 at 153.
        assertEquals(new Rect(150, 0, 300, 150), bounds(piece(1)));
        assertEquals(new Rect(153, 150, 300, 300), bounds(piece(3)));
    }

    /**
     * Corners clockwise from the top left, as fractions of the collage size.
     */
    private static PointF[] rect(float l, float t, float r, float b) {
        return new PointF[]{new PointF(l, t), new PointF(r, t), new PointF(r, b), new PointF(l, b)};
    }
}
