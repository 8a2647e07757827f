/*
 * Sends ad analytics through MobclickAgent. Each nested class names one event id for one ad
 * placement, and every public method reports a fixed label under that id through the class's
 * private onEvent. The eight fullscreen classes offer the same nine labels, three actions for each
 * of three label prefixes, while QuitNative offers only the three FB labels. EventUtil keeps no
 * state; each call goes to the analytics library with the Context it is given.
 */
package com.cyteto.adnew.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Ad events, in the shape of com.cyteto.bus.UMengUtil: each nested class sends one event id (its
 * screen), and the label tells the network and the action apart.
 */
public class EventUtil {
    /**
     * Event id and labels for the home screen's fullscreen ad.
     */
    public static class HomeFullscreen {
        /**
         * Every method in this class reports under this one id, so only the label tells its events
         * apart.
         */
        private static final String EVENT_NAME = "HomeFullscreen";

        /**
         * Private so that only the fixed labels below are sent; a new label needs a new method.
         * Each nested class keeps its own copy of this helper, so a change to the analytics call
         * must be made in all nine.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * Each label string matches its method name exactly, so Smaato_request sends
         * "Smaato_request".
         */
        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        /**
         * Impression and click labels carry the same prefix as the request label above them.
         */
        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        /**
         * AdmobNoFloor labels follow the same request, impression and click pattern as the other
         * two prefixes.
         */
        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * Uses the same nine labels as HomeFullscreen; only the event id differs, so counts for the
     * two placements stay apart.
     */
    public static class EditToHomeFullscreen {
        private static final String EVENT_NAME = "EditToHomeFullscreen";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * The Context goes straight to MobclickAgent.onEvent, and nothing is kept beyond the call.
         */
        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        /**
         * FB labels under this id are counted apart from FB labels under HomeFullscreen.
         */
        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * Another fullscreen placement with the identical label set; its own id keeps its counts
     * separate from the others.
     */
    public static class ShareBackFullscreen {
        private static final String EVENT_NAME = "ShareBackFullscreen";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * A request label is counted apart from its impression and click labels, so the three can
         * be compared per prefix under this id.
         */
        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * Same shape as the other fullscreen classes; a new placement is a copy of this class with a
     * different EVENT_NAME.
     */
    public static class ShareToHomeFullscreen {
        private static final String EVENT_NAME = "ShareToHomeFullscreen";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        /**
         * The FB triple here mirrors the Smaato triple above, with one method per action.
         */
        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * A fullscreen placement under its own id, with the shared nine labels.
     */
    public static class PreviewBackFullscreen {
        private static final String EVENT_NAME = "PreviewBackFullscreen";

        /**
         * The same private helper as in every class; the label is passed to MobclickAgent
         * unchanged.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        /**
         * AdmobNoFloor labels under this id; the network name is part of the label, not of the
         * event id.
         */
        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * Its id differs from EditToHomeFullscreen's, so the two edit placements are counted apart
     * even though their labels are equal.
     */
    public static class EditToShareFullscreen {
        private static final String EVENT_NAME = "EditToShareFullscreen";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * A fullscreen placement under the id ShareSaveFullscreen, with the shared labels.
     */
    public static class ShareSaveFullscreen {
        private static final String EVENT_NAME = "ShareSaveFullscreen";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * Every label here is the same string the other fullscreen classes send; only EVENT_NAME
         * sets the placement.
         */
        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * The last fullscreen placement; like the others, it has nine label methods, three per prefix.
     */
    public static class UnlockFullscreen {
        private static final String EVENT_NAME = "UnlockFullscreen";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * The same Smaato request label as elsewhere, reported under UnlockFullscreen.
         */
        public static void Smaato_request(Context context) {
            onEvent(context, "Smaato_request");
        }

        public static void Smaato_impression(Context context) {
            onEvent(context, "Smaato_impression");
        }

        public static void Smaato_click(Context context) {
            onEvent(context, "Smaato_click");
        }

        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }

        /**
         * The AdmobNoFloor triple for this placement, ending with its click label.
         */
        public static void AdmobNoFloor_request(Context context) {
            onEvent(context, "AdmobNoFloor_request");
        }

        public static void AdmobNoFloor_impression(Context context) {
            onEvent(context, "AdmobNoFloor_impression");
        }

        public static void AdmobNoFloor_click(Context context) {
            onEvent(context, "AdmobNoFloor_click");
        }
    }

    /**
     * A native placement rather than a fullscreen one. Only the three FB labels exist here, so no
     * Smaato or AdmobNoFloor events are ever sent under this id.
     */
    public static class QuitNative {
        private static final String EVENT_NAME = "QuitNative";

        /**
         * Its own copy of the helper, identical to the one in the fullscreen classes.
         */
        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        /**
         * The same FB request label as in the fullscreen classes, but counted under QuitNative.
         */
        public static void FB_request(Context context) {
            onEvent(context, "FB_request");
        }

        public static void FB_impression(Context context) {
            onEvent(context, "FB_impression");
        }

        /**
         * The last label method; each call reports one more FB_click under QuitNative.
         */
        public static void FB_click(Context context) {
            onEvent(context, "FB_click");
        }
    }
}
