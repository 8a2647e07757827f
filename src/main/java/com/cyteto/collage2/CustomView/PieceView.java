/*
 * Shows one collage photo inside its piece's shape. mScaleMatrix maps the bitmap into the view: it
 * is center-crop fitted for a new image, or once the view has a size, and is then changed by pan,
 * pinch zoom, mirror and flip. After every pan or zoom, correctPhotoPosition scales and shifts the
 * photo so that it covers the whole view. onDraw composites the photo through the PieceData shape,
 * and a one-finger drag that leaves the view's bounds is handed to the OnPhotoSwapListener.
 */
package com.cyteto.collage2.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.cyteto.collage2.Listeners.OnPhotoSwapListener;
import com.cyteto.collage2.interfaces.PieceData;

/**
 * 一个拼图区域:图片铺满区域并按形状裁剪,可以平移,缩放,镜像,翻转。
 * 触摸事件由 CollageLayout 转发,坐标为父布局坐标。
 */
public class PieceView extends View {
    private static final int BOUND_COLOR = 0xFFFF4081;
    private static final int SHADOW_COLOR = 0x99000000;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private Bitmap mBitmap;
    /** 位图到本视图的变换 */
    private Matrix mScaleMatrix = new Matrix();
    /**
     * Stays true until the bitmap has been fitted to a non-zero view size; onSizeChanged retries
     * the fit while it is still true.
     */
    private boolean mNeedFit = true;
    private PieceData mPieceData;
    private boolean mShowShadow;
    private OnPhotoSwapListener mOnPhotoSwapListener;
    private Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint mLayerPaint = new Paint();
    private Paint mBoundPaint = new Paint();
    private int mMode = MODE_NONE;
    private float mLastX;
    private float mLastY;
    private float mLastDistance;

    public PieceView(Context context) {
        super(context);
        mLayerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBoundPaint.setStyle(Paint.Style.STROKE);
        mBoundPaint.setColor(BOUND_COLOR);
        mBoundPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 尺寸与原图相同时保留当前的平移缩放(如滤镜结果),否则重新铺满
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (mBitmap == null || bitmap == null || mBitmap.getWidth() != bitmap.getWidth()
                || mBitmap.getHeight() != bitmap.getHeight()) {
            mNeedFit = true;
        }
        mBitmap = bitmap;
        // If the view has no size yet, fitIfNeeded returns early and the pending fit runs later in
        // onSizeChanged.
        fitIfNeeded();
        invalidate();
    }

    /**
     * 换成另一张图片,重新铺满
     */
    public void changeImageBitmap(Bitmap bitmap) {
        // Setting the flag first makes setImageBitmap refit even when the new image has the same
        // size as the old one.
        mNeedFit = true;
        setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public void setPieceData(PieceData pieceData) {
        mPieceData = pieceData;
    }

    public PieceData getPieceData() {
        return mPieceData;
    }

    public void setOnPhotoSwapListener(OnPhotoSwapListener listener) {
        mOnPhotoSwapListener = listener;
    }

    public Matrix getmScaleMatrix() {
        return mScaleMatrix;
    }

    public void mirror() {
        // Scaling by -1 around the view center reverses the photo horizontally over the same area;
        // doing it twice restores the original.
        mScaleMatrix.postScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    public void flip() {
        mScaleMatrix.postScale(1, -1, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    public void showBound() {
        setSelected(true);
    }

    public void dismissBound() {
        setSelected(false);
    }

    /**
     * 图片被拖起时盖上阴影
     */
    public void showShadowCover() {
        mShowShadow = true;
        invalidate();
    }

    public void dismissShadowCover() {
        mShowShadow = false;
        invalidate();
    }

    /**
     * @param x 父布局中的坐标
     */
    public boolean isOnTarget(float x, float y) {
        return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    /**
     * 图片至少铺满整个区域,不留空白
     */
    public void correctPhotoPosition() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF r = getPhotoRect();
        // Example: a 400x300 view with the photo mapped to 360x300 gives s = max(400/360, 300/300)
        // ≈ 1.11, so the photo becomes 400x333 around the view center.
        if (r.width() < getWidth() || r.height() < getHeight()) {
            float s = Math.max(getWidth() / r.width(), getHeight() / r.height());
            mScaleMatrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
            r = getPhotoRect();
        }
        float dx = 0;
        float dy = 0;
        // Once the photo covers the view, at most one side on each axis can show a gap, and the
        // shift closes it exactly.
        if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        mScaleMatrix.postTranslate(dx, dy);
        invalidate();
    }

    private RectF getPhotoRect() {
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mScaleMatrix.mapRect(r);
        return r;
    }

    private void fitIfNeeded() {
        if (!mNeedFit || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Center-crop: the larger ratio makes the photo cover both sides. A 400x300 view and an
        // 800x800 bitmap give s = 0.5, a 400x400 photo and an offset of (0, -50) that centers it.
        float s = Math.max(getWidth() * 1f / mBitmap.getWidth(), getHeight() * 1f / mBitmap.getHeight());
        mScaleMatrix.setScale(s, s);
        mScaleMatrix.postTranslate((getWidth() - mBitmap.getWidth() * s) / 2f, (getHeight() - mBitmap.getHeight() * s) / 2f);
        mNeedFit = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits a pending image first, then corrects a kept matrix so that it still covers the new
        // size.
        fitIfNeeded();
        correctPhotoPosition();
    }

    /**
     * 单指平移,双指缩放;单指拖出本区域时开始交换图片的拖动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mMode = MODE_ZOOM;
                    mLastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_DRAG) {
                    // Coordinates are in the parent's space, as isOnTarget expects. Leaving the
                    // bounds ends panning and starts the swap instead; later moves do nothing
                    // until the next down.
                    if (!isOnTarget(event.getX(), event.getY()) && mOnPhotoSwapListener != null) {
                        mMode = MODE_NONE;
                        mOnPhotoSwapListener.onSwap(this);
                        break;
                    }
                    mScaleMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    correctPhotoPosition();
                } else if (mMode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // distance never returns less than 1, so this ratio cannot divide by zero;
                    // fingers moving from 100 to 120 pixels apart give s = 1.2.
                    float s = d / mLastDistance;
                    // The midpoint of the two fingers is moved from parent to view coordinates by
                    // subtracting left and top, so the zoom stays centered under the fingers.
                    mScaleMatrix.postScale(s, s, (event.getX(0) + event.getX(1)) / 2 - getLeft(),
                            (event.getY(0) + event.getY(1)) / 2 - getTop());
                    mLastDistance = d;
                    correctPhotoPosition();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting either finger of a pinch stops all movement; panning resumes only with a
                // new down.
                mMode = MODE_NONE;
                break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return Math.max(1, (float) Math.sqrt(dx * dx + dy * dy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean hasShape = mPieceData != null && mPieceData.isHasShape();
        if (hasShape) {
            // 第一层为形状,第二层 SRC_IN 合成,图片只留在形状内
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            mPieceData.drawShape(canvas);
            canvas.saveLayer(0, 0, getWidth(), getHeight(), mLayerPaint, Canvas.ALL_SAVE_FLAG);
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, mScaleMatrix, mBitmapPaint);
        }
        // The shadow is drawn inside the layers, so when there is a shape it darkens only the
        // shaped area.
        if (mShowShadow) {
            canvas.drawColor(SHADOW_COLOR);
        }
        if (hasShape) {
            // The two restores undo both saveLayer calls, compositing the photo into the shape and
            // then onto the canvas.
            canvas.restore();
            canvas.restore();
        }
        if (isSelected()) {
            // Insetting by half the stroke keeps the whole border line inside the view; it is
            // drawn after the layers so the shape does not clip it.
            float half = mBoundPaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBoundPaint);
        }
    }
}
