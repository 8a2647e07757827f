/*
 * Drives MainActivity under Robolectric. The first test launches home twice and counts the
 * launcher-shortcut broadcasts sent through the application, then clicks the Collage entry and
 * reads the recorded start. The second presses back twice against one exit dialog and checks that
 * cancel keeps the activity while exit finishes it.
 */
package com.cyteto;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cyteto.activity.MainActivity;
import com.cyteto.activity.NewCollagePhotoSelectActivity;
import com.cyteto.adnew.widget.ExitAdDialogNew;
import com.cyteto.collage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the Collage entry, the launcher shortcut and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void collageEntryOpensPhotoPickerAndShortcutIsMadeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This second launch runs in the same application, so the count of one requires the second
        // launch to send no new shortcut broadcast.
        Robolectric.buildActivity(MainActivity.class).setup();
        int shortcuts = 0;
        // The application shadow records every broadcast sent. Only the shortcut install action is
        // counted.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            shortcuts += "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()) ? 1 : 0;
        }
        assertEquals(1, shortcuts);

        home.findViewById(R.id.ll_home_collage).performClick();
        // The click is not carried out as a real launch; the shadow records the intent, and this
        // takes it from the queue.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCollagePhotoSelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsStayOrLeave() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAdDialogNew);
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.cyteto.adnew.R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // The dialog object fetched earlier is checked again, so the second back press must show
        // that same instance.
        home.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.cyteto.adnew.R.id.tv_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
        controller.destroy();
    }
}
