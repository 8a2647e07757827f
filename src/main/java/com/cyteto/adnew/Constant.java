/*
 * Gathers the ad configuration shared across the package: ID strings for AdMob and Facebook
 * interstitial and native slots, mutable static display switches, integer codes that tag where an
 * ad is requested from, and timeout and coin values. Every member is static and read directly
 * through the class, so there is no instance or call order to follow; the final primitives and
 * strings are compile-time constants that javac copies into the classes using them, so changing
 * one means recompiling those classes.
 */
package com.cyteto.adnew;

public class Constant {

    /**
     * 各类Admob的广告标识
     */
    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "";
    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL  = "";
    public static final String ADMOB_KEY_HIGH_INTERSTITIAL       = "";

    /**
     * Interstitial keys for the home, mid, low and back slots, kept apart from the three tiered
     * keys above.
     */
    public static final String ADMOB_KEY_HOME_INTERSTITIAL = "";
    public static final String ADMOB_KEY_MID_INTERSTITIAL  = "";
    public static final String ADMOB_KEY_LOW_INTERSTITIAL  = "";
    public static final String ADMOB_KEY_BACK_INTERSTITIAL = "";

    /**
     * Native ad keys for the home and share screens.
     */
    public static final String HOME_ADMOB_NATIVEAD_KEY  = "";
    public static final String SHARE_ADMOB_NATIVEAD_KEY = "";

    /**
     * 各类Facebook的广告标识
     */
    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_HOME_PLACEMENT_ID";
    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL  = "";
    public static final String FACEBOOK_KEY_SHARE_INTERSTITIAL = "YOUR_FACEBOOK_SHARE_PLACEMENT_ID";

    public static final String HOME_FACEBOOK_NATIVEAD_KEY  = "";
    public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "";
    public static final String QUIT_FACEBOOK_NATIVEAD_KEY  = "";

    /**
     * Unlike the keys, these flags are not final, so one assignment changes the value every reader
     * in the process sees; the home flags start true and the Facebook-other and Smaato-other flags
     * start false.
     */
    public static boolean homeHeyzapFullScreenShow     = true;
    public static boolean homeFullScreenShow           = true;
    public static boolean facebookHomeFullScreenShow   = true;
    public static boolean facebookOtherFullScreenShow  = false;
    public static boolean smaatoOtherFullScreenShow    = false;

    public static final int VIDEO_SESSION_COUNT  = 999;
    public static final int REWARDED_COINS       = 50;

    /**
     * Single-bit values 1 and 2, so they can be OR-ed into 3 and each tested back with AND.
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 0x01;
    public static final int COINS_TYPE_FULLSRCEEN     = 0x02;

    /**
     * Ad category codes 0 to 2; the back and share codes below use the 100 and 200 ranges.
     */
    public static final int HOMEAD = 0x00;
    public static final int BACKAD = 0x01;
    public static final int SHAREAD = 0x02;

    /**
     * Values 5 and 6 stay clear of the category codes 0 to 2.
     */
    public static final int CLICK_HEYZAP_GETMORE = 0x05;
    public static final int CLICK_HEYZAP_UNCLOCK = 0x06;

    /**
     * Back codes run without gaps from 100 to 125; a new one would take 126, keeping the set
     * distinct and below the 200 share range.
     */
    public static final int  BACKAD_EDIT_TO_HOME      = 100;
    public static final int  BACKAD_SHARE_TO_EDIT     = 101;
    public static final int  BACKAD_SHARE_TO_HOME     = 102;
    public static final int  BACKAD_PREVIEWBACK       = 103;
    public static final int  BACKAD_CATEGORY_BACK     = 104;
    public static final int  BACKAD_TEMPLATE_BACK     = 105;
    public static final int  BACKAD_PHOTO_BACK        = 106;
    public static final int  BACKAD_EDIT_BACK         = 107;
    public static final int  BACKAD_PREVIEW_BACK      = 108;
    public static final int  BACKAD_SELECT_CATEGORY_BACK    = 109;
    public static final int  BACKAD_SELECTED_CATEGORY_BACK  = 110;
    public static final int  BACKAD_PHOTO_EDITOR_BACK = 111;
    public static final int  BACKAD_SELECT_GALLERY_BACK   = 112;
    public static final int  BACKAD_FONT_STORE_BACK   = 113;
    public static final int  BACKAD_FONT_PREVIEW_BACK = 114;
    public static final int  BACKAD_FONT_DOWNLOAD     = 115;
    public static final int  BACKAD_FONT_BACK         = 116;
    public static final int  BACKAD_CROP_BACK         = 117;
    public static final int  BACKAD_CHOOSE_ALBUM_BACK = 118;
    public static final int  BACKAD_BESTME_BACK       = 119;
    public static final int  BACKAD_SELECT_TEMPLAGE_BACK = 120;
    public static final int  BACKAD_MATERIAL_STORE_BACK  = 121;
    public static final int  BACKAD_MATERIAL_PREVIEW_BACK = 122;
    public static final int  BACKAD_FILTER_STORE_BACK     = 123;
    public static final int  BACKAD_FILTER_PREVIEW_BACK   = 124;
    public static final int  BACKAD_WATCH_VIDEO_BACK      = 125;

    public static final long AD_TIMEOUT = 5000;
    public static final int  AD_COINS   = 25;

    /**
     * Share codes run from 200 to 208, separate from the back range.
     */
    public static final int SHAREAD_EDIT_TO_SHARE = 200;
    public static final int SHAREAD_SAVE          = 201;
    public static final int SHAREAD_UNLOCK        = 202;
    public static final int SHAREAD_TEMPLATE_DOWNLOAD = 203;
    public static final int SHAREAD_EDIT_SAVE         = 204;
    public static final int SHAREAD_ENTER_CATEGORY    = 205;
    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD  = 206;
    public static final int SHAREAD_FILTER_DOWNLOAD   = 207;
    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD = 208;

    public static final int MAX_COUNTER = 5;
    /**
     * Three timeouts falling from 5500 through 5000 to 3000; the middle one equals AD_TIMEOUT.
     */
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT =  5500;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 =  5000;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT2 =  3000;
}
