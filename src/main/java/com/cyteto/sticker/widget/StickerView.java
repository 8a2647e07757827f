/*
 * Keeps each sticker's placement in a ViewImage stored as the tag of its child view. Every child
 * is laid out at the origin at its natural size and then moved with translation, scale and
 * rotation. This view takes every touch itself. A down first checks the selected sticker's corner
 * handles, then stickers from the top down, and otherwise clears the selection and declines the
 * gesture. Moves either drag the selection or scale and rotate it about its centre, and a quick
 * second tap on a text sticker is reported as a double click.
 */
package com.cyteto.sticker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyteto.collage2.R;

/**
 * Sticker layer over the collage. Each sticker is a child view placed by its centre, scale and
 * rotation; the selected one gets a frame with four handles: delete (top left), edit (top right),
 * swap (bottom left, mirrors it) and scale/rotate (bottom right).
 */
public class StickerView extends ViewGroup {

    /**
     * All callbacks run on the UI thread, from touch handling.
     */
    public interface OnStickerClickListener {
        void onStickerSelected(ViewImage sticker);

        void onStickerDeletePressed(ViewImage sticker);

        void onStickerEditPressed(ViewImage sticker);

        void onStickerSwapPressed(ViewImage sticker);

        void onTextDoubleClick(TextView tv);
    }

    /**
     * One sticker: its view and where it stands.
     */
    public static class ViewImage {
        private final View view;
        /**
         * Centre of the sticker in this layer's coordinates, in pixels.
         */
        float centerX;
        float centerY;
        /**
         * One factor for both axes; mirrored only negates it on x, in apply.
         */
        float scale;
        /**
         * Degrees, as View.setRotation takes them, turning about the view's centre, which is its
         * default pivot.
         */
        float rotation;
        boolean mirrored;

        ViewImage(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        /**
         * Children are laid out at (0,0), so translating by the centre minus half the size puts
         * the view's middle on the centre. For example, a 100x40 view centred at (300,200) is
         * moved by (250,180). Scale and rotation then act about that middle.
         */
        void apply() {
            view.setTranslationX(centerX - view.getMeasuredWidth() / 2f);
            view.setTranslationY(centerY - view.getMeasuredHeight() / 2f);
            view.setScaleX(mirrored ? -scale : scale);
            view.setScaleY(scale);
            view.setRotation(rotation);
        }

        /**
         * The four corners in layer coordinates: top left, top right, bottom right, bottom left.
         */
        float[] corners() {
            float w = view.getMeasuredWidth();
            float h = view.getMeasuredHeight();
            float[] pts = {0, 0, w, 0, w, h, 0, h};
            Matrix m = new Matrix();
            // Scale and rotation about the middle come first, then the move, matching what apply
            // does. Mirroring is left out, so the handles keep their screen corners when a sticker
            // is flipped.
            m.postScale(scale, scale, w / 2, h / 2);
            m.postRotate(rotation, w / 2, h / 2);
            m.postTranslate(centerX - w / 2, centerY - h / 2);
            m.mapPoints(pts);
            return pts;
        }

        /**
         * The placement is undone on the point instead: shift so the centre is the origin, rotate
         * back, divide out the scale, then compare against half the unscaled size. For example, a
         * 100x40 sticker at scale 2 with no rotation, centred at (300,200): the point (390,230)
         * maps to (45,15), which is inside.
         */
        boolean contains(float x, float y) {
            float w = view.getMeasuredWidth();
            float h = view.getMeasuredHeight();
            float[] pt = {x - centerX, y - centerY};
            Matrix m = new Matrix();
            m.postRotate(-rotation);
            m.postScale(1 / scale, 1 / scale);
            m.mapPoints(pt);
            return Math.abs(pt[0]) <= w / 2 && Math.abs(pt[1]) <= h / 2;
        }
    }

    /**
     * The mode stays NONE unless the down lands on a sticker's body (DRAG) or on the bottom-right
     * handle (SCALE_ROTATE).
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;
    /**
     * Smallest side a sticker may be scaled down to, in pixels.
     */
    private static final float MIN_SIDE = 20;

    private OnStickerClickListener mListener;
    private ViewImage mSelected;
    /**
     * Multiplies the starting scale in addSticker; changing it later leaves stickers already added
     * as they are.
     */
    private float mCustomScale = 1;
    /**
     * Fallback area for centring new stickers while getWidth and getHeight are still 0, for
     * example before the first layout.
     */
    private int mCopyWidth;
    private int mCopyHeight;

    private Bitmap mDeleteBitmap;
    private Bitmap mEditBitmap;
    private Bitmap mSwapBitmap;
    private Bitmap mScaleBitmap;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mFramePath = new Path();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private int mMode = MODE_NONE;
    /**
     * Previous pointer position, so each MOVE drags by the step since the event before.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Down position, used on UP to tell a tap, moved less than the touch slop, from a drag.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Values captured when a scale/rotate gesture starts. Each MOVE recomputes from them instead
     * of adding small steps, so rounding errors do not build up.
     */
    private float mStartScale;
    private float mStartRotation;
    private float mStartDistance;
    private float mStartAngle;
    /**
     * The sticker hit by the previous tap and that tap's event time, used to spot a double tap;
     * cleared whenever a touch is not a tap.
     */
    private ViewImage mLastTapped;
    private long mLastTapTime;
    private int mTouchSlop;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(getResources().getDimension(R.dimen.sticker_frame_width));
        mFramePaint.setColor(getResources().getColor(R.color.sticker_frame));
        mDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_handle_delete);
        mEditBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_handle_edit);
        mSwapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_handle_swap);
        mScaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_handle_scale);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        mListener = listener;
    }

    /**
     * Factor applied to the starting size of every sticker added later.
     */
    public void setCustomScale(float scale) {
        mCustomScale = scale;
    }

    /**
     * Size of the area new stickers are centred in until this view has a size of its own.
     */
    public void resetCopyXYSize(int width, int height) {
        mCopyWidth = width;
        mCopyHeight = height;
    }

    /**
     * Adds a sticker centred in the copy area and selects it. It starts at its own size, shrunk
     * to fit half of maxWidth x maxHeight, times the custom scale.
     */
    public void addSticker(View view, int maxWidth, int maxHeight) {
        // WRAP_CONTENT plus an UNSPECIFIED measure gives the view's natural size, which is needed
        // now to work out the starting scale before any layout pass.
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // At least 1, so the divisions below never divide by zero for an empty view.
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        ViewImage sticker = new ViewImage(view);
        // The size is only ever shrunk, never enlarged, before the custom scale is applied. For
        // example, a 400x200 view with a 600x600 maximum gets min(1, 300/400, 300/200) = 0.75, so
        // it starts at 300x150.
        sticker.scale = Math.min(1f, Math.min(maxWidth / 2f / w, maxHeight / 2f / h)) * mCustomScale;
        sticker.centerX = (getWidth() > 0 ? getWidth() : mCopyWidth) / 2f;
        sticker.centerY = (getHeight() > 0 ? getHeight() : mCopyHeight) / 2f;
        // stickerAt reads this tag for every child, so each child must be added through this
        // method.
        view.setTag(R.id.sticker_view_image, sticker);
        addView(view);
        // The new sticker becomes selected without onStickerSelected being called.
        mSelected = sticker;
        invalidate();
    }

    /**
     * Hides the frame and handles.
     */
    public void clearSelected() {
        mSelected = null;
        invalidate();
    }

    public void removeSticker(ViewImage sticker) {
        if (sticker == mSelected) {
            mSelected = null;
        }
        removeView(sticker.getView());
        invalidate();
    }

    /**
     * Drops every sticker and the handle bitmaps.
     */
    public void recyle() {
        // After this, dispatchDraw and handleAt find mDeleteBitmap null and skip the frame and
        // handle hits. Stickers added later can still be dragged.
        removeAllViews();
        mSelected = null;
        Bitmap[] bitmaps = {mDeleteBitmap, mEditBitmap, mSwapBitmap, mScaleBitmap};
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mDeleteBitmap = mEditBitmap = mSwapBitmap = mScaleBitmap = null;
    }

    private ViewImage stickerAt(int index) {
        return (ViewImage) getChildAt(index).getTag(R.id.sticker_view_image);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers; with UNSPECIFIED, getDefaultSize gives 0. Children are
        // measured unbounded, so each keeps its natural size and only the sticker's scale changes
        // how big it looks.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is placed at the origin and apply then moves it, so a relayout reapplies
            // the current placement instead of resetting it.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            stickerAt(i).apply();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the frame and handles sit above every sticker.
        super.dispatchDraw(canvas);
        // All four handle bitmaps are cleared together in recyle, so checking one of them covers
        // the rest.
        if (mSelected == null || mDeleteBitmap == null) {
            return;
        }
        float[] c = mSelected.corners();
        mFramePath.reset();
        mFramePath.moveTo(c[0], c[1]);
        mFramePath.lineTo(c[2], c[3]);
        mFramePath.lineTo(c[4], c[5]);
        mFramePath.lineTo(c[6], c[7]);
        mFramePath.close();
        canvas.drawPath(mFramePath, mFramePaint);
        // The handles follow the order of corners(): delete top left, edit top right, scale bottom
        // right, swap bottom left. These are the same indices that handleAt returns.
        drawHandle(canvas, mDeleteBitmap, c[0], c[1]);
        drawHandle(canvas, mEditBitmap, c[2], c[3]);
        drawHandle(canvas, mScaleBitmap, c[4], c[5]);
        drawHandle(canvas, mSwapBitmap, c[6], c[7]);
    }

    private void drawHandle(Canvas canvas, Bitmap bitmap, float x, float y) {
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, mBitmapPaint);
    }

    /**
     * Which handle of the selection lies under (x, y): 0 delete, 1 edit, 2 scale, 3 swap, -1 none.
     */
    private int handleAt(float x, float y) {
        if (mSelected == null || mDeleteBitmap == null) {
            return -1;
        }
        float[] c = mSelected.corners();
        // Every handle is tested with the delete bitmap's width plus half the touch slop. For
        // example, a 48 px bitmap and a slop of 16 give a 32 px radius.
        float radius = mDeleteBitmap.getWidth() / 2f + mTouchSlop / 2f;
        for (int i = 0; i < 4; i++) {
            // Corners are checked in order and the first hit wins, which decides the result when a
            // small sticker brings two handles within reach of the same point.
            if (Math.hypot(x - c[i * 2], y - c[i * 2 + 1]) <= radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches. This view hit-tests the stickers itself from their
        // placement and handles every gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event, x, y);
            case MotionEvent.ACTION_MOVE:
                // There is nothing to move when no sticker is selected, for example after a
                // listener removed the sticker during the down.
                if (mSelected == null) {
                    return false;
                }
                if (mMode == MODE_DRAG) {
                    mSelected.centerX += x - mLastX;
                    mSelected.centerY += y - mLastY;
                } else if (mMode == MODE_SCALE_ROTATE) {
                    // Scale follows the pointer's distance from the centre relative to where the
                    // gesture began. For example, starting 100 px out at scale 1 and dragging to
                    // 150 px gives a scale of 1.5.
                    float distance = (float) Math.hypot(x - mSelected.centerX, y - mSelected.centerY);
                    View v = mSelected.getView();
                    // Lower bound that keeps the shorter side at or above MIN_SIDE pixels; a
                    // 200x80 view gives 20/80 = 0.25.
                    float minScale = MIN_SIDE / Math.max(1, Math.min(v.getMeasuredWidth(), v.getMeasuredHeight()));
                    // A gesture that starts exactly on the centre is treated as starting at
                    // distance 1, so the division never divides by zero.
                    mSelected.scale = Math.max(minScale, mStartScale * distance / Math.max(1, mStartDistance));
                    // Rotation follows the change in the pointer's angle around the centre.
                    // Crossing the ±180 seam of atan2 shifts the value by 360, which looks the
                    // same.
                    mSelected.rotation = mStartRotation + angle(x, y) - mStartAngle;
                }
                mLastX = x;
                mLastY = y;
                mSelected.apply();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a DRAG that stayed within the touch slop counts as a tap; handle presses
                // and scale/rotate gestures never do.
                boolean tap = mMode == MODE_DRAG && Math.hypot(x - mDownX, y - mDownY) < mTouchSlop;
                if (tap && mSelected != null) {
                    long now = event.getEventTime();
                    // It is a second tap when it hits the same sticker as the last tap and the UP
                    // event times are within the double-tap timeout.
                    boolean second = mLastTapped == mSelected
                            && now - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                    if (second && mSelected.getView() instanceof TextView && mListener != null) {
                        // Cleared so that a third quick tap starts a new pair instead of firing
                        // again.
                        mLastTapped = null;
                        mListener.onTextDoubleClick((TextView) mSelected.getView());
                    } else {
                        mLastTapped = mSelected;
                        mLastTapTime = now;
                    }
                } else {
                    mLastTapped = null;
                }
                mMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture but leaves the tap bookkeeping untouched.
                mMode = MODE_NONE;
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed and ignored;
                // getX and getY keep following the first pointer.
                return true;
        }
    }

    private boolean onDown(MotionEvent event, float x, float y) {
        mLastX = mDownX = x;
        mLastY = mDownY = y;
        // Reset first; only the body and scale-handle branches set a mode, so after a delete, edit
        // or swap press the following moves change nothing.
        mMode = MODE_NONE;
        int handle = handleAt(x, y);
        if (handle >= 0) {
            // Handles exist only while a sticker is selected, so this is never null here.
            ViewImage sticker = mSelected;
            if (handle == 0) {
                if (mListener != null) {
                    // Delete only reports the press; removing the sticker is left to the listener,
                    // for example through StickerManager.deleteSticker.
                    mListener.onStickerDeletePressed(sticker);
                }
            } else if (handle == 1) {
                // Edit: a text sticker opens for editing, as a double tap does.
                if (mListener != null) {
                    mListener.onStickerEditPressed(sticker);
                    if (sticker.getView() instanceof TextView) {
                        mListener.onTextDoubleClick((TextView) sticker.getView());
                    }
                }
            } else if (handle == 3) {
                // Swap: mirrors the sticker left to right.
                sticker.mirrored = !sticker.mirrored;
                sticker.apply();
                if (mListener != null) {
                    mListener.onStickerSwapPressed(sticker);
                }
            } else {
                mMode = MODE_SCALE_ROTATE;
                mStartScale = sticker.scale;
                mStartRotation = sticker.rotation;
                // Start distance and angle are measured from the sticker's centre, the same point
                // that MOVE measures from.
                mStartDistance = (float) Math.hypot(x - sticker.centerX, y - sticker.centerY);
                mStartAngle = angle(x, y);
            }
            invalidate();
            return true;
        }
        // The last child draws on top, so searching backwards picks the topmost of overlapping
        // stickers. Selecting one does not change the drawing order.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ViewImage sticker = stickerAt(i);
            if (sticker.contains(x, y)) {
                mSelected = sticker;
                mMode = MODE_DRAG;
                if (mListener != null) {
                    mListener.onStickerSelected(sticker);
                }
                invalidate();
                return true;
            }
        }
        // Nothing here: drop the selection and let the collage below take the touch.
        if (mSelected != null) {
            mSelected = null;
            invalidate();
        }
        mLastTapped = null;
        // Returning false means this view gets no further events from this gesture.
        return false;
    }

    private float angle(float x, float y) {
        // Angle of the pointer around the selected sticker's centre, in degrees; callers must have
        // mSelected set.
        return (float) Math.toDegrees(Math.atan2(y - mSelected.centerY, x - mSelected.centerX));
    }
}
