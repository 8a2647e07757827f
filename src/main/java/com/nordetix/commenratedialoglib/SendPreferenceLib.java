/*
 * Keeps the rating prompt's state in the private preferences file st_comment_send_perf: a show
 * count and a may-show flag. Writes go through SharedPreferencesLibUtil, and reads open the file
 * directly under the same name and keys.
 */
package com.nordetix.commenratedialoglib;

import android.content.Context;
import android.content.SharedPreferences;

public class SendPreferenceLib {
    private static final String PREF_NAME = "st_comment_send_perf";
    private final static String PREF_KEY_START_TIME = "start_number";
    private final static String PREF_KEY_SHOW_DIALOG = "key_is_dialog_can_show";

    private final static int SHOW_FOLLOW_DIALOG_TIME = 1;

    /** 不再提示评论对话框 **/
    public static void setCommentDialogNeverShow(Context pContext) {
        /* 增加弹出次数 */
        int times = getCommentDialogNumberShow(pContext);
        // The count starts from the default of 1 when nothing is stored, so the first call writes
        // 2.
        times++;

        SharedPreferencesLibUtil
                .setInt(pContext, PREF_NAME, PREF_KEY_START_TIME, times);

        SharedPreferencesLibUtil.setBoolean(pContext, PREF_NAME,
                PREF_KEY_SHOW_DIALOG, false);
    }

    /** 再允许提示评论对话框 **/
    public static void setCommentDialogShow(Context pContext) {
        SharedPreferencesLibUtil.setBoolean(pContext, PREF_NAME, PREF_KEY_SHOW_DIALOG, true);
    }

    /** 评分对话框显示的次数 **/
    public static int getCommentDialogNumberShow(Context pContext) {
        SharedPreferences mPreferences = pContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        return mPreferences.getInt(PREF_KEY_START_TIME, SHOW_FOLLOW_DIALOG_TIME);
    }

    /** 是否可以显示评分 **/
    public static boolean getCommentDialogisShow(Context pContext) {
        SharedPreferences mPreferences = pContext.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);

        // Defaults to false, so the prompt counts as not allowed until setCommentDialogShow has
        // run.
        return mPreferences
                .getBoolean(PREF_KEY_SHOW_DIALOG, false);
    }

}
