// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: events are written to
// the log (tag "MobclickAgent", message "<event id>: <label>") instead of being sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, eventId + ": " + label);
    }
}
