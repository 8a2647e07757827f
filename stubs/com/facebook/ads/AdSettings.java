// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdSettings.
package com.facebook.ads;

public class AdSettings {
    public static boolean isVideoAutoplay() {
        return true;
    }

    public static boolean isVideoAutoplayOnMobile() {
        return false;
    }
}
