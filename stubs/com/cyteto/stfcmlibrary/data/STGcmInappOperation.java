// Stand-in for the push library's callback interface com.cyteto.stfcmlibrary.data.STGcmInappOperation,
// which the app implements (com.cyteto.util.LegoGcmInterface) and the push library calls.
package com.cyteto.stfcmlibrary.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public interface STGcmInappOperation {
    /** Small icon of the push notifications. */
    int getIconDrawableId();

    /** Opened by a tap on an activity push notification. */
    PendingIntent getIntentActive(Context context);

    /** Opened by a tap on a material push notification. */
    PendingIntent getIntentSmallMaterial(Context context);

    /** Started to show an activity push inside the app. */
    Intent getJumpIntentActivity(Context context);

    /** Started to show a material push inside the app. */
    Intent getJumpIntentSmallMatrial(Context context);

    /** A local activity notification to post, or null for none. */
    NotificationInfo getLocalActiveNotificationInfo(Context context);

    /** Hands a custom push payload to the app; returns its answer, or null. */
    String getCustomJson(String json);
}
