/*
 * Checks the push callbacks of LegoGcmInterface. Both jump intents, and the intents wrapped in
 * both pending intents, must launch SplashActivity with the main action, the launcher category and
 * a new task. getCustomJson posts a notification only for the "alarmclick" payload; a JSON payload
 * posts nothing.
 */
package com.cyteto.share;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyteto.activity.SplashActivity;
import com.cyteto.util.LegoGcmInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push library's callbacks: every intent opens SplashActivity; "alarmclick" posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushCallbackTest {

    /**
     * FLAG_ACTIVITY_NEW_TASK is tested as a bit, so other flags may also be set.
     */
    private static void assertOpensSplash(Intent intent) {
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Robolectric's shadow exposes the Intent a PendingIntent was created with.
     */
    private static Intent saved(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    @Test
    public void intentsOpenSplashAndAlarmClickPostsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        LegoGcmInterface push = new LegoGcmInterface();
        assertOpensSplash(push.getJumpIntentActivity(app));
        assertOpensSplash(push.getJumpIntentSmallMatrial(app));
        assertOpensSplash(saved(push.getIntentActive(app)));
        assertOpensSplash(saved(push.getIntentSmallMaterial(app)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push.getCustomJson("{\"type\":1}");
        // The notification manager shadow holds no notification after the JSON payload.
        assertEquals(0, shadowOf(manager).size());
        push.getCustomJson("alarmclick");
        // Posted with id 1. Its title, its sound from the raw beep resource and its content intent
        // are then checked.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Collage", shadowOf(notification).getContentTitle());
        assertEquals(Uri.parse("android.resource://com.cyteto.collage2/raw/beep"), notification.sound);
        assertOpensSplash(saved(notification.contentIntent));
        // getIdentifier returns 0 for a missing resource, so this confirms the beep sound is
        // packaged.
        assertTrue(app.getResources().getIdentifier("beep", "raw", app.getPackageName()) != 0);
    }
}
