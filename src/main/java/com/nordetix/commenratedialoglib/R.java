package com.nordetix.commenratedialoglib;

public final class R {
    public static final class anim {
        public static final int lib_start_anim = 2131034130;
    }
    public static final class color {
        public static final int lib_comment_dialog_title_color = 2131558482;
        public static final int lib_comment_dialog_title_desc_color = 2131558483;
        public static final int lib_comment_rate_button_normal = 2131558484;
        public static final int lib_comment_rate_button_press = 2131558485;
        public static final int lib_comment_rate_later_button_normal = 2131558486;
        public static final int lib_comment_rate_later_button_press = 2131558487;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296285;
        public static final int activity_vertical_margin = 2131296343;
    }
    public static final class drawable {
        public static final int custom_dialog_bg = 2130837689;
        public static final int dialog_star = 2130837696;
        public static final int lib_cmt_rate_btn_normal = 2130837736;
        public static final int lib_cmt_rate_btn_press = 2130837737;
        public static final int lib_cmt_rate_later_btn_normal = 2130837738;
        public static final int lib_cmt_rate_later_btn_press = 2130837739;
        public static final int lib_comment_dialog_bg = 2130837740;
        public static final int lib_comment_dialog_good = 2130837741;
        public static final int lib_comment_dialog_gray_bg = 2130837742;
        public static final int lib_comment_dialog_star = 2130837743;
        public static final int lib_comment_rate_later_selector = 2130837744;
        public static final int lib_comment_rate_selector = 2130837745;
    }
    public static final class id {
        public static final int action_settings = 2131624305;
        public static final int btn_comment_later = 2131624176;
        public static final int btn_comment_rate = 2131624177;
        public static final int comment_dialog_start1 = 2131624171;
        public static final int comment_dialog_start2 = 2131624172;
        public static final int comment_dialog_start3 = 2131624173;
        public static final int comment_dialog_start4 = 2131624174;
        public static final int comment_dialog_start5 = 2131624175;
        public static final int score_like = 2131624302;
        public static final int tv_ratelib_titlename = 2131624170;
    }
    public static final class layout {
        public static final int comment_dialog = 2130968619;
        public static final int new_comment_dialog = 2130968667;
        public static final int score_dialog = 2130968683;
    }
    public static final class menu {
        public static final int main = 2131689472;
    }
    public static final class string {
        public static final int action_settings = 2131230878;
        public static final int app_name = 2131230768;
        public static final int comment_dialog_button_5_star = 2131230861;
        public static final int comment_dialog_button_remind_later = 2131230862;
        public static final int comment_dialog_title = 2131230863;
        public static final int comment_dialog_title_desc = 2131230864;
        public static final int hello_world = 2131230893;
        public static final int lib_comment_dialog_button_5_star = 2131230899;
        public static final int lib_comment_dialog_button_remind_later = 2131230900;
        public static final int lib_comment_dialog_enjoy = 2131230901;
        public static final int lib_comment_dialog_title_desc = 2131230902;
        public static final int lib_comment_dialog_title_new = 2131230903;
        public static final int lib_main_actionbar_title = 2131230904;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131361804;
        public static final int AppTheme = 2131361960;
        public static final int Theme_Dialog_Custom = 2131362091;
    }
}
