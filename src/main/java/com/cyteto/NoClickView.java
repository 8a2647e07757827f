package com.cyteto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container of a template preview. It keeps every touch from its children, so the collage inside
 * does not react, and takes it as a click on the whole preview.
 */
public class NoClickView extends RelativeLayout {

    public NoClickView(Context context) {
        super(context);
    }

    public NoClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
