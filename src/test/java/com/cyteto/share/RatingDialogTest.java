/*
 * Drives two rating dialogs from the dialog library on a bare activity, moving the paused main
 * looper's clock to pass their delays. CommentRateDialogLib appears only after its delay and
 * animates its fifth star. Its Rate button dismisses it and opens the store Uri, while Later
 * dismisses it and opens nothing. NewCommentRateDialogLib shows at once, and a tap on its content
 * records two preferences and opens the store.
 */
package com.cyteto.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetix.commenratedialoglib.CommentRateDialogLib;
import com.nordetix.commenratedialoglib.NewCommentRateDialogLib;
import com.nordetix.commenratedialoglib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rating dialogs: shown, Rate opens the app's store page, Later dismisses. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    /**
     * The market details Uri both Rate paths must open.
     */
    private static final Uri STORE = Uri.parse("market://details?id=com.cyteto.collage2");
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that span.
     */
    private static void after(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void rateDialogShowsAfterItsDelayThenRateOpensTheStoreAndLaterDismisses() {
        CommentRateDialogLib rate = new CommentRateDialogLib(activity, true);
        rate.show();
        // show() only schedules the dialog, so right after the call it is not yet showing.
        assertFalse(rate.isShow());
        after(900);
        assertTrue(rate.isShow());
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean starsMoved = false;
        // Samples the fifth star in 8 steps of 50 ms (400 ms in all); one sample with an animation
        // set is enough to pass.
        for (int i = 0; i < 8; i++) {
            starsMoved |= dialog.findViewById(R.id.comment_dialog_start5).getAnimation() != null;
            after(50);
        }
        assertTrue(starsMoved);
        dialog.findViewById(R.id.btn_comment_rate).performClick();
        // Gives the dismissal 200 ms to finish before isShow is checked.
        after(200);
        assertFalse(rate.isShow());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getData());

        rate.show();
        after(900);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comment_later).performClick();
        after(200);
        assertFalse(rate.isShow());
        // Later starts no activity, so the next started one is null.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a given title name replaces the layout's title
        new CommentRateDialogLib(activity, true, "Collage").show();
        after(900);
        assertEquals("Collage", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ratelib_titlename)).getText().toString());
    }

    @Test
    public void newDialogShowsAndATapRecordsNeverShowAndOpensTheStore() {
        NewCommentRateDialogLib rate = new NewCommentRateDialogLib(activity);
        rate.show();
        assertTrue(rate.isShow());
        // The dialog's content view (new_comment_dialog) is the tap target.
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0).performClick();
        assertFalse(rate.isShow());
        // Mode 0 is private. After the tap the file holds start_number 2 and a false
        // key_is_dialog_can_show.
        SharedPreferences prefs = activity.getSharedPreferences("st_comment_send_perf", 0);
        assertEquals(2, prefs.getInt("start_number", 0));
        assertFalse(prefs.getBoolean("key_is_dialog_can_show", true));
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getData());
    }
}
