/*
 * Drives the editor's sticker and text layer (StickerView) with one green photo in the
 * single-piece template. Stickers come from StickersActivity and texts from TextEditActivity. Each
 * is opened for result from a bottom-bar button, built as its own activity from the started
 * intent, and its result is fed back to the editor through the shadow. Touches are sent through
 * the window's decor view on a clock the test controls. Drawn bitmaps of the layer and the saved
 * JPEG are checked by snapping pixels to a small palette.
 */
package com.cyteto.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteto.Constants;
import com.cyteto.JsonConfig.ConfigJsonParser;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.activity.TextEditActivity;
import com.cyteto.bus.GlobalData;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.R;
import com.cyteto.sticker.activity.StickersActivity;
import com.cyteto.sticker.widget.StickerView;
import com.cyteto.stub.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stickers and texts added to the collage through the editor (screen 320x470 px). */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private static final int SQUARE = 0xFF2196F3; // assets/stickers/sticker_03.png
    private static final int HANDLE = 0xFFE53935; // sticker_handle_delete
    private NewCollageEditActivity editor;
    private StickerView stickers;
    /**
     * Touch clock: each touch adds its gap here, so two touches made with gap 100 are 100 ms apart
     * and count as a double tap.
     */
    private long time = SystemClock.uptimeMillis();

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        GlobalData.getInstance().setCollageImageList(Collections.singletonList(new CollageImage("/green.jpg", photo)));
        GlobalData.getInstance().setShowTemplate(ConfigJsonParser.readConfig("assets://configs/1/1_1.json"));
        editor = Robolectric.buildActivity(NewCollageEditActivity.class).setup().get();
        stickers = (StickerView) editor.findViewById(R.id.stickerView);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button of the bottom bar and returns the screen it asked for, or null. */
    private ShadowActivity.IntentForResult open(int buttonId) {
        editor.findViewById(buttonId).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /**
     * The screen must already be finishing. Its result code and data are handed to the editor
     * under the request that started it, then posted work is run.
     */
    private void deliver(ShadowActivity.IntentForResult started, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private void addSticker(int position) {
        ShadowActivity.IntentForResult started = open(R.id.tv_sticker);
        assertEquals(NewCollageEditActivity.STICKER_REQUESTCODE, started.requestCode);
        StickersActivity screen = Robolectric.buildActivity(StickersActivity.class, started.intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gv_stickers);
        // Clicks the grid cell at position through the adapter view, as a user's tap would.
        grid.performItemClick(grid.getChildAt(position), position, position);
        deliver(started, screen);
    }

    private TextEditActivity typeText(ShadowActivity.IntentForResult started, String text) {
        TextEditActivity screen = Robolectric.buildActivity(TextEditActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_text_input)).setText(text);
        ((ViewGroup) screen.findViewById(R.id.ll_text_colors)).getChildAt(2).performClick(); // red
        screen.findViewById(R.id.tv_text_done).performClick();
        return screen;
    }

    /** After gap ms, a finger down at (x, y) and up at (x2, y2) on the sticker layer, through the window. */
    private void touch(long gap, float x, float y, float x2, float y2) {
        int[] at = new int[2];
        stickers.getLocationInWindow(at);
        View root = editor.getWindow().getDecorView();
        long down = time += gap;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        if (x2 != x || y2 != y) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, at[0] + x2, at[1] + y2, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addsAStickerFromTheGrid() {
        addSticker(2); // the blue square, 128 px
        assertEquals(1, stickers.getChildCount());
        ImageView sticker = (ImageView) stickers.getChildAt(0);
        // 300 * 160 dpi / 480 = 100 px wide
        assertEquals(100, sticker.getDrawable().getIntrinsicWidth());
        // dragged 60 px right, it stands there
        touch(1000, 160, 160, 220, 160);
        Bitmap shown = draw(stickers);
        assertEquals(SQUARE, nearest(shown.getPixel(220, 160)));
        assertEquals(Color.TRANSPARENT, shown.getPixel(140, 160));
    }

    @Test
    public void afterARatioChangeAStickerLandsInTheMiddleOfTheNarrowerLayer() {
        // The sticker is centred at x = 120 in the 240 px layer, so it spans 70 to 170: x = 80
        // hits it and x = 200 does not.
        editor.findViewById(R.id.tv_scale2).performClick(); // 3:4: the layer becomes 240 x 320
        ShadowLooper.idleMainLooper();
        addSticker(2);
        Bitmap shown = draw(stickers);
        assertEquals(240, shown.getWidth());
        assertEquals(SQUARE, nearest(shown.getPixel(80, 160)));
        assertEquals(Color.TRANSPARENT, shown.getPixel(200, 160));
    }

    @Test
    public void addsThenEditsAText() {
        ShadowActivity.IntentForResult started = open(R.id.tv_text);
        assertEquals(NewCollageEditActivity.TEXT_REQUESTCODE, started.requestCode);
        deliver(started, typeText(started, "Hello"));
        TextView text = (TextView) stickers.getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());

        // a double tap opens the text screen with that text; its result replaces the text
        touch(1000, 160, 160, 160, 160);
        touch(100, 160, 160, 160, 160);
        started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(NewCollageEditActivity.TEXT_DoubleClick_REQUESTCODE, started.requestCode);
        TextEditActivity screen = Robolectric.buildActivity(TextEditActivity.class, started.intent).setup().get();
        assertEquals("Hello", ((EditText) screen.findViewById(R.id.et_text_input)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_text_input)).setText("World");
        screen.findViewById(R.id.tv_text_done).performClick();
        deliver(started, screen);
        // The result edits the same TextView in place: the count stays 1 and the earlier reference
        // shows the new words.
        assertEquals(1, stickers.getChildCount());
        assertEquals("World", text.getText().toString());

        // the next double tap opens with the edited words
        touch(1000, 160, 160, 160, 160);
        touch(100, 160, 160, 160, 160);
        started = shadowOf(editor).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(TextEditActivity.class, started.intent).setup().get();
        assertEquals("World", ((EditText) screen.findViewById(R.id.et_text_input)).getText().toString());
    }

    @Test
    public void emptyTextAddsNothing() {
        ShadowActivity.IntentForResult started = open(R.id.tv_text);
        // Text of only spaces adds no view to the layer.
        deliver(started, typeText(started, "  "));
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void theEleventhStickerOrTextIsRefused() {
        // Ten stickers cycle through grid positions 0 to 3; at ten, both buttons start nothing and
        // show the limit toast.
        for (int i = 0; i < 10; i++) {
            addSticker(i % 4);
        }
        assertEquals(10, stickers.getChildCount());
        assertNull(open(R.id.tv_sticker));
        assertNull(open(R.id.tv_text));
        assertEquals(editor.getString(R.string.limit_sticker), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDeleteHandleRemovesTheSticker() {
        addSticker(2);
        View square = stickers.getChildAt(0);
        // Both stickers are centred at (160, 160), so the square lies under the circle and only
        // the circle's handle is hit.
        addSticker(0);
        // the new circle (100 px, centred) is selected: its delete handle is at its top left corner
        touch(1000, 110, 110, 110, 110);
        assertEquals(1, stickers.getChildCount());
        assertSame(square, stickers.getChildAt(0));
    }

    @Test
    public void theSavedImageHasTheStickerButNotItsFrame() {
        addSticker(2);
        Bitmap shown = draw(stickers);
        // On screen the selected sticker shows its delete handle at its top-left corner and a
        // white frame along its top edge at (160, 110).
        assertEquals(HANDLE, nearest(shown.getPixel(110, 110))); // delete handle
        assertEquals(Color.WHITE, nearest(shown.getPixel(160, 110))); // frame
        new File(Constants.SAVE_FOLDER_PATH).mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); // told of the save
        editor.findViewById(R.id.iv_save).performClick();
        Bitmap saved = BitmapFactory.decodeFile((String) GlobalData.getInstance().getParamObject());
        // The saved image is scaled from the 320 px layer. If it were 640 px wide, k = 2 and the
        // samples fall at (320, 320), (220, 220) and (320, 220). There the square remains, while
        // the handle and frame spots show the green photo.
        float k = saved.getWidth() / 320f;
        assertEquals(SQUARE, nearest(saved.getPixel((int) (160 * k), (int) (160 * k))));
        assertEquals(Color.GREEN, nearest(saved.getPixel((int) (110 * k), (int) (110 * k))));
        assertEquals(Color.GREEN, nearest(saved.getPixel((int) (160 * k), (int) (110 * k))));
    }

    /**
     * Draws the view and its children into a bitmap the size of the view.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The pure colour a pixel is closest to (JPEG and blending blur them). */
    private static int nearest(int pixel) {
        int[] colors = {SQUARE, HANDLE, Color.GREEN, Color.WHITE, Color.BLACK};
        int best = colors[0];
        int bestDistance = Integer.MAX_VALUE;
        for (int c : colors) {
            int d = Math.abs(Color.red(c) - Color.red(pixel)) + Math.abs(Color.green(c) - Color.green(pixel))
                    + Math.abs(Color.blue(c) - Color.blue(pixel));
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }
}
