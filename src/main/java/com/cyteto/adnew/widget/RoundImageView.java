/*
 * Draws its image inside a rounded-rectangle clip whose radius is read once from the layout
 * attributes in the constructor; onDraw rebuilds the clip path from the current width and height
 * before letting ImageView draw, so a resize needs no extra handling.
 */
package com.cyteto.adnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyteto.adnew.R;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners
 * (attr SimpleAd_corner_radius, 0 for square corners).
 */
public class RoundImageView extends ImageView {
    private float mCornerRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleAd_RoundImageView);
        mCornerRadius = a.getDimension(R.styleable.SimpleAd_RoundImageView_SimpleAd_corner_radius, 0);
        // The TypedArray goes back to the pool once the radius has been read.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips clipping entirely, so the view draws exactly like a plain
        // ImageView.
        if (mCornerRadius > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
