/*
 * Sends UMeng analytics events through MobclickAgent.onEvent. Each nested class fixes one event
 * id, and its public methods differ only in the label they attach, so all of a screen's clicks
 * land under one event and the label tells them apart. Save instead passes the event id on each
 * call and builds it from the collage choice.
 */
package com.cyteto.bus;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMengUtil {
    public static class Home {
        private static final String EVENT_NAME = "HomeCollageClick";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void home_collageclick(Context context,int position) {
            // The position becomes a decimal label; for example, position 3 sends label "3" under
            // HomeCollageClick.
            onEvent(context, position+"");
        }
    }

    public static class Edit {
        private static final String EVENT_NAME = "EditorClick";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void edit_replace(Context context) {
            onEvent(context, "Replace");
        }

        public static void edit_grid(Context context) {
            onEvent(context, "Grid");
        }

        public static void edit_filter(Context context) {
            onEvent(context, "Filter");
        }

        public static void edit_ratio(Context context) {
            onEvent(context, "Ratio");
        }

        public static void edit_adjust(Context context) {
            onEvent(context, "Adjust");
        }
    }

    public static class Share {
        private static final String EVENT_NAME = "ShareClick";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void share_Back(Context context) {
            onEvent(context, "Back");
        }

        public static void share_Instagram(Context context) {
            onEvent(context, "Instagram");
        }

        public static void share_Facebook(Context context) {
            onEvent(context, "Facebook");
        }
        public static void share_WhatsApp(Context context) {
            onEvent(context, "WhatsApp");
        }
        public static void share_More(Context context) {
            onEvent(context, "More");
        }
        public static void share_HOME(Context context) {
            onEvent(context, "HOME");
        }
    }

    public static class Dialog {
        private static final String EVENT_NAME = "RatingPopup";

        private static void onEvent(Context ctx, String label) {
            MobclickAgent.onEvent(ctx, EVENT_NAME, label);
        }

        public static void setHomeImpression(Context context){
            // These labels contain spaces and are sent exactly as written.
            onEvent(context,"Home Impression");
        }
        public static void setHomeImpressionClick(Context context){
            onEvent(context,"Home Click");
        }
        public static void setBackClickClick(Context context){
            onEvent(context,"Back Click");
        }

    }

    public static class Save {

        public static void setSaveCollageNumber(Context context,int number){
            // The count is sent as the label under SaveCollageNumber; for example, 5 gives "5".
            MobclickAgent.onEvent(context,"SaveCollageNumber",number+"");
        }
        public static void setCollageChoice(Context context,int collageChoice,String ratio){
            String string = "%sCollageChoice";
            // Example: collageChoice 4 yields the event id "4CollageChoice", so each choice
            // becomes a separate event id rather than a label.
            string = String.format(string,collageChoice+"");
            Log.e("UMengUtil", "setCollageChoice=="+string );
            // ratio is sent as the label; concatenating with "" turns a null ratio into the text
            // "null" instead of throwing.
            MobclickAgent.onEvent(context,string,ratio+"");
        }
    }
}
