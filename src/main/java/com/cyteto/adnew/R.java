package com.cyteto.adnew;

public final class R {
    public static final class attr {
        public static final int SimpleAd_corner_radius = 2130772273;
        public static final int adSize = 2130772007;
        public static final int adSizes = 2130772008;
        public static final int adUnitId = 2130772009;
        public static final int buttonSize = 2130772270;
        public static final int circleCrop = 2130772206;
        public static final int colorScheme = 2130772271;
        public static final int imageAspectRatio = 2130772205;
        public static final int imageAspectRatioAdjust = 2130772204;
        public static final int ratio = 2130772248;
        public static final int scopeUris = 2130772272;
    }

    public static final class color {
        public static final int ad_btn_text = 2131558407;
        public static final int ad_desc = 2131558408;
        public static final int button_green = 2131558423;
        public static final int com_ad_sdk_ad_choices_bg = 2131558440;
        public static final int com_ad_sdk_exit_btn_normal = 2131558441;
        public static final int com_ad_sdk_exit_btn_pressed = 2131558442;
        public static final int com_ad_sdk_exit_title = 2131558443;
        public static final int com_ad_sdk_float_transparent = 2131558444;
        public static final int common_google_signin_btn_text_dark = 2131558546;
        public static final int common_google_signin_btn_text_dark_default = 2131558452;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558453;
        public static final int common_google_signin_btn_text_dark_focused = 2131558454;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558455;
        public static final int common_google_signin_btn_text_light = 2131558547;
        public static final int common_google_signin_btn_text_light_default = 2131558456;
        public static final int common_google_signin_btn_text_light_disabled = 2131558457;
        public static final int common_google_signin_btn_text_light_focused = 2131558458;
        public static final int common_google_signin_btn_text_light_pressed = 2131558459;
        public static final int common_google_signin_btn_tint = 2131558548;
        public static final int facebook_native_banner_button_normal = 2131558476;
    }

    public static final class dimen {
        public static final int activity_vertical_margin = 2131296343;
        public static final int ad_attention_padding = 2131296344;
        public static final int ad_bg_corner_radius2 = 2131296345;
        public static final int ad_btn_bg_corner_radius = 2131296346;
        public static final int ad_height = 2131296347;
        public static final int album_item_width = 2131296348;
        public static final int album_selected_height = 2131296349;
        public static final int album_selected_msg_text = 2131296350;
        public static final int bottom_height = 2131296351;
        public static final int com_ad_sdk_popup_width = 2131296360;
        public static final int custom_text_edit_gravity_tab_height = 2131296370;
        public static final int facebook_ad_margin = 2131296403;
        public static final int facebook_native_ad_bottom_size = 2131296404;
        public static final int facebook_native_ad_icon_size = 2131296405;
        public static final int filter_name_size = 2131296406;
        public static final int font_gridview_margin_top = 2131296407;
        public static final int font_image_height = 2131296408;
        public static final int font_image_width = 2131296409;
        public static final int font_list_left_padding = 2131296411;
        public static final int font_list_title_height = 2131296413;
        public static final int font_listview_item_height = 2131296414;
        public static final int font_margin_left = 2131296415;
        public static final int font_margin_right = 2131296418;
        public static final int font_margin_top = 2131296419;
        public static final int font_name_itme_height = 2131296420;
        public static final int font_name_width = 2131296422;
        public static final int font_progress_height = 2131296423;
        public static final int font_progress_width = 2131296424;
        public static final int griditem_image_size = 2131296426;
        public static final int horizontalListViewItemSize = 2131296434;
        public static final int ib_bg_back_padding = 2131296435;
        public static final int iconsListViewHeight = 2131296436;
        public static final int list_operation_padding_ver = 2131296443;
        public static final int listitem_name_icon_height = 2131296445;
        public static final int listitem_name_icon_name_textsize = 2131296446;
        public static final int listitem_name_icon_width = 2131296447;
        public static final int load_fail_text = 2131296450;
        public static final int padding_images = 2131296470;
        public static final int refresh_button_margin_top = 2131296471;
        public static final int refresh_text_margin_top = 2131296472;
        public static final int seekbar_text_alpha_height = 2131296473;
        public static final int slide_btn_drawable_padding = 2131296474;
        public static final int slide_btn_height = 2131296475;
        public static final int slide_btn_padding_left = 2131296476;
        public static final int slide_btn_text_size = 2131296477;
        public static final int slidingmenu_offset = 2131296478;
        public static final int slogan_margin_size = 2131296479;
        public static final int tab_height = 2131296484;
        public static final int tab_indicator_height = 2131296485;
        public static final int tab_text_size = 2131296486;
        public static final int template_wm_list_height = 2131296487;
        public static final int text_alpha_margin_to_divider = 2131296488;
    }

    public static final class drawable {
        public static final int ad_bg = 2130837587;
        public static final int ad_button_bg = 2130837588;
        public static final int com_ad_sdk_exit_left_btn_normal_bg = 2130837595;
        public static final int com_ad_sdk_exit_left_btn_pressed_bg = 2130837596;
        public static final int com_ad_sdk_exit_left_btn_selector = 2130837597;
        public static final int com_ad_sdk_exit_middle_btn_selector = 2130837598;
        public static final int com_ad_sdk_exit_right_btn_normal_bg = 2130837599;
        public static final int com_ad_sdk_exit_right_btn_pressed_bg = 2130837600;
        public static final int com_ad_sdk_exit_right_btn_selector = 2130837601;
        public static final int com_ad_sdk_exit_title_bg = 2130837602;
        public static final int common_full_open_on_phone = 2130837670;
        public static final int common_google_signin_btn_icon_dark = 2130837671;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837672;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837673;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837674;
        public static final int common_google_signin_btn_icon_disabled = 2130837675;
        public static final int common_google_signin_btn_icon_light = 2130837676;
        public static final int common_google_signin_btn_icon_light_focused = 2130837677;
        public static final int common_google_signin_btn_icon_light_normal = 2130837678;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837679;
        public static final int common_google_signin_btn_text_dark = 2130837680;
        public static final int common_google_signin_btn_text_dark_focused = 2130837681;
        public static final int common_google_signin_btn_text_dark_normal = 2130837682;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837683;
        public static final int common_google_signin_btn_text_disabled = 2130837684;
        public static final int common_google_signin_btn_text_light = 2130837685;
        public static final int common_google_signin_btn_text_light_focused = 2130837686;
        public static final int common_google_signin_btn_text_light_normal = 2130837687;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837688;
        public static final int fe_ad_btn_bg = 2130837698;
        public static final int googleg_disabled_color_18 = 2130837701;
        public static final int googleg_standard_color_18 = 2130837702;
        public static final int mg_ad_attntion_bg = 2130837746;
        public static final int mg_ad_bg = 2130837747;
        public static final int mg_ad_bg1 = 2130837748;
    }

    public static final class id {
        public static final int ad_container = 2131624271;
        public static final int ad_unit = 2131624162;
        public static final int adjust_height = 2131624004;
        public static final int adjust_width = 2131624005;
        public static final int appinstall_app_icon = 2131624148;
        public static final int appinstall_body = 2131624151;
        public static final int appinstall_call_to_action = 2131624155;
        public static final int appinstall_headline = 2131624149;
        public static final int appinstall_image = 2131624152;
        public static final int appinstall_price = 2131624153;
        public static final int appinstall_stars = 2131624150;
        public static final int appinstall_store = 2131624154;
        public static final int auto = 2131623983;
        public static final int contentad_advertiser = 2131624160;
        public static final int contentad_body = 2131624159;
        public static final int contentad_call_to_action = 2131624158;
        public static final int contentad_headline = 2131624156;
        public static final int contentad_image = 2131624157;
        public static final int contentad_logo = 2131624161;
        public static final int dark = 2131624017;
        public static final int facebook_native_ad_btn = 2131624200;
        public static final int facebook_native_ad_choices_container = 2131624198;
        public static final int facebook_native_ad_icon = 2131624195;
        public static final int facebook_native_ad_image = 2131624197;
        public static final int facebook_native_ad_title = 2131624196;
        public static final int icon_only = 2131624014;
        public static final int light = 2131624018;
        public static final int linear_ad_container = 2131624192;
        public static final int linear_ad_content = 2131624272;
        public static final int linear_ad_text = 2131624273;
        public static final int ll_top = 2131624194;
        public static final int native_ad_body = 2131624165;
        public static final int native_ad_call_to_action = 2131624168;
        public static final int native_ad_icon = 2131624163;
        public static final int native_ad_media = 2131624166;
        public static final int native_ad_social_context = 2131624167;
        public static final int native_ad_title = 2131624164;
        public static final int new_native_ad_btn = 2131623942;
        public static final int new_native_ad_choices_container = 2131623943;
        public static final int new_native_ad_desc = 2131623944;
        public static final int new_native_ad_icon = 2131623945;
        public static final int new_native_ad_image = 2131623946;
        public static final int new_native_ad_rating = 2131623947;
        public static final int new_native_ad_social = 2131623948;
        public static final int new_native_ad_title = 2131623949;
        public static final int none = 2131623966;
        public static final int rl_pic = 2131624193;
        public static final int standard = 2131624015;
        public static final int tv_cancel = 2131624201;
        public static final int tv_exit = 2131624199;
        public static final int wide = 2131624016;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492870;
    }

    public static final class layout {
        public static final int ad_app_install = 2130968615;
        public static final int ad_content = 2130968616;
        public static final int ad_unit = 2130968617;
        public static final int exit_ad_new_layout = 2130968636;
        public static final int mk_home_native_ad3 = 2130968663;
        public static final int mk_home_native_ad_new1 = 2130968664;
        public static final int native_ad1 = 2130968665;
    }

    public static final class string {
        public static final int accept = 2131230739;
        public static final int admob_key_home_native = 2131230879;
        public static final int admob_key_interstitial = 2131230880;
        public static final int admob_key_share_native = 2131230881;
        public static final int app_name = 2131230768;
        public static final int com_ad_sdk_exit_cancel = 2131230857;
        public static final int com_ad_sdk_exit_exit = 2131230858;
        public static final int com_ad_sdk_exit_install = 2131230859;
        public static final int common_google_play_services_enable_button = 2131230740;
        public static final int common_google_play_services_enable_text = 2131230741;
        public static final int common_google_play_services_enable_title = 2131230742;
        public static final int common_google_play_services_install_button = 2131230743;
        public static final int common_google_play_services_install_text = 2131230744;
        public static final int common_google_play_services_install_title = 2131230745;
        public static final int common_google_play_services_notification_ticker = 2131230746;
        public static final int common_google_play_services_unknown_issue = 2131230747;
        public static final int common_google_play_services_unsupported_text = 2131230748;
        public static final int common_google_play_services_update_button = 2131230749;
        public static final int common_google_play_services_update_text = 2131230750;
        public static final int common_google_play_services_update_title = 2131230751;
        public static final int common_google_play_services_updating_text = 2131230752;
        public static final int common_google_play_services_wear_update_text = 2131230753;
        public static final int common_open_on_phone = 2131230754;
        public static final int common_signin_button_text = 2131230755;
        public static final int common_signin_button_text_long = 2131230756;
        public static final int create_calendar_message = 2131230757;
        public static final int create_calendar_title = 2131230758;
        public static final int debug_menu_ad_information = 2131230759;
        public static final int debug_menu_creative_preview = 2131230760;
        public static final int debug_menu_title = 2131230761;
        public static final int debug_menu_troubleshooting = 2131230762;
        public static final int decline = 2131230763;
        public static final int facebook_ad_attntion_text = 2131230891;
        public static final int store_picture_message = 2131230766;
        public static final int store_picture_title = 2131230767;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361804;
        public static final int AppTheme = 2131361960;
        public static final int Theme_IAPTheme = 2131362092;
        public static final int com_ad_sdk_exit_dialog_fullscreen = 2131362186;
        public static final int com_ad_sdk_exit_dialog_unfullscreen = 2131362187;
        public static final int dialog_transparent_notitle = 2131362191;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = {2130772007, 2130772008, 2130772009};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {2130772204, 2130772205, 2130772206};
        public static final int RatioRelativeLayout_ratio = 0;
        public static final int[] RatioRelativeLayout = {2130772248};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130772270, 2130772271, 2130772272};
        public static final int SimpleAd_RoundImageView_SimpleAd_corner_radius = 0;
        public static final int[] SimpleAd_RoundImageView = {2130772273};
    }
}
