// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdChoicesView: the small
// "AdChoices" mark of a native ad, here an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
