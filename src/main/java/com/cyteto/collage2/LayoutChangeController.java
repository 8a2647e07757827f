/*
 * Lets the user drag an inner border line of a template. On down, findLine picks the nearest
 * axis-aligned inner edge within half the touch width, and collectLine gathers the connected
 * pieces on that line, the points to move and the allowed range. Each move writes the clamped
 * coordinate straight into those shared PointF objects. setSize must first be called with non-zero
 * values, or no line is ever found.
 */
package com.cyteto.collage2;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.cyteto.collage2.DataStruct.CollageViewDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动两个拼图区域共用的边框来改变布局。直接修改模板的边界点(拼图区域共用这些点),
 * 外边框不能移动,边框不能越过相邻区域的另一条边(至少留出触摸宽度)。
 */
public class LayoutChangeController {
    private static final float EPS = 0.001f;

    public interface LayoutChangeListener {
        void onLayoutChange(MotionEvent event);
    }

    private CollageViewDataSet mDataSet;
    private LayoutChangeListener mLayoutChangeListener;
    private int mWidth;
    private int mHeight;
    private int mTouchWidth;

    private boolean mMoving;
    /** true 时移动的是竖线(x坐标) */
    private boolean mVertical;
    /**
     * mDownPos is the finger's fraction at down, mDownValue is the line's coordinate and
     * mDownAlong is the finger's position along the line; mMin and mMax bound the new coordinate.
     */
    private float mDownPos;
    private float mDownValue;
    private float mDownAlong;
    private float mMin;
    private float mMax;
    private List<PointF> mMovePoints = new ArrayList<>();

    public LayoutChangeController(CollageViewDataSet dataSet) {
        mDataSet = dataSet;
    }

    public void setLayoutChangeListener(LayoutChangeListener listener) {
        mLayoutChangeListener = listener;
    }

    public void setSize(int w, int h, int touchWidth) {
        mTouchWidth = touchWidth;
        setSize(w, h);
    }

    public void setSize(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoving = findLine(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMoving) {
                    // Example: a line at 0.5 grabbed at fraction 0.51 and dragged to 0.61 moves to
                    // 0.5 + 0.61 - 0.51 = 0.6, clamped to mMin..mMax.
                    float pos = mVertical ? event.getX() / mWidth : event.getY() / mHeight;
                    float value = Math.max(mMin, Math.min(mMax, mDownValue + pos - mDownPos));
                    for (PointF p : mMovePoints) {
                        if (mVertical) {
                            p.x = value;
                        } else {
                            p.y = value;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this notifies once more and returns true here, because mMoving is
                // already false by the shared return below.
                if (mMoving) {
                    mMoving = false;
                    notifyChange(event);
                    return true;
                }
                break;
        }
        if (mMoving) {
            notifyChange(event);
        }
        return mMoving;
    }

    private void notifyChange(MotionEvent event) {
        if (mLayoutChangeListener != null) {
            mLayoutChangeListener.onLayoutChange(event);
        }
    }

    /**
     * 找到触摸点附近的内部边框(竖线或横线中最近的),记录要移动的点和移动范围
     */
    private boolean findLine(float x, float y) {
        if (mWidth == 0 || mHeight == 0 || mTouchWidth == 0) {
            return false;
        }
        // Only edges within half the touch width in pixels qualify. Each hit lowers best, so the
        // nearest edge in either direction wins, and a later edge at an equal distance replaces an
        // earlier one.
        float best = mTouchWidth / 2f;
        boolean found = false;
        for (int k = 0; k < 2; k++) {
            boolean vertical = k == 0;
            float touch = vertical ? x / mWidth : y / mHeight;
            float along = vertical ? y / mHeight : x / mWidth;
            int size = vertical ? mWidth : mHeight;
            for (PointF[] points : mDataSet.getBorderPoints()) {
                for (int i = 0; i < points.length; i++) {
                    PointF a = points[i];
                    PointF b = points[(i + 1) % points.length];
                    float c = vertical ? a.x : a.y;
                    float cb = vertical ? b.x : b.y;
                    float a1 = vertical ? a.y : a.x;
                    float a2 = vertical ? b.y : b.x;
                    // Distance is in pixels: a width of 1000, a touch at 0.51 and an edge at 0.5
                    // give 10, which qualifies for a touch width of 40.
                    float distance = Math.abs(touch - c) * size;
                    // The edge must be axis-aligned, off the outer border, and must span the
                    // finger's position along it.
                    if (Math.abs(c - cb) < EPS && c > EPS && c < 1 - EPS && distance <= best
                            && along >= Math.min(a1, a2) && along <= Math.max(a1, a2)) {
                        best = distance;
                        found = true;
                        mVertical = vertical;
                        mDownValue = c;
                        mDownPos = touch;
                        mDownAlong = along;
                    }
                }
            }
        }
        if (found) {
            collectLine();
        }
        return found;
    }

    /**
     * 与触摸到的边共线并相连的所有边组成要移动的边框
     */
    private void collectLine() {
        List<PointF[]> pieces = mDataSet.getBorderPoints();
        List<float[]> edges = new ArrayList<>();
        for (int n = 0; n < pieces.size(); n++) {
            PointF[] points = pieces.get(n);
            for (int i = 0; i < points.length; i++) {
                PointF a = points[i];
                PointF b = points[(i + 1) % points.length];
                if (Math.abs(coord(a) - mDownValue) < EPS && Math.abs(coord(b) - mDownValue) < EPS) {
                    edges.add(new float[]{n, Math.min(along(a), along(b)), Math.max(along(a), along(b))});
                }
            }
        }
        float lo = Float.MAX_VALUE;
        float hi = -Float.MAX_VALUE;
        boolean[] inLine = new boolean[pieces.size()];
        boolean grown = true;
        // Grows an interval from the edges that contain the finger, then keeps adding any edge
        // that overlaps it until nothing changes. Two halves of a column split that meet at 0.5
        // move together, while a separate segment on the same coordinate stays put.
        while (grown) {
            grown = false;
            for (float[] e : edges) {
                boolean touches = lo > hi ? e[1] - EPS <= mDownAlong && e[2] + EPS >= mDownAlong
                        : e[1] <= hi + EPS && e[2] >= lo - EPS;
                if (!inLine[(int) e[0]] && touches) {
                    inLine[(int) e[0]] = true;
                    lo = Math.min(lo, e[1]);
                    hi = Math.max(hi, e[2]);
                    grown = true;
                }
            }
        }
        mMovePoints.clear();
        // Each side must keep at least the touch width: a width of 1000 and a touch width of 40
        // give 0.04, so the line stays within 0.04..0.96.
        float minSize = mTouchWidth * 1f / (mVertical ? mWidth : mHeight);
        mMin = minSize;
        mMax = 1 - minSize;
        for (int n = 0; n < pieces.size(); n++) {
            if (!inLine[n]) {
                continue;
            }
            RectF rect = CollageUtil.getOutsideRect(pieces.get(n));
            float start = mVertical ? rect.left : rect.top;
            float end = mVertical ? rect.right : rect.bottom;
            // A piece ending on the line lies before it and raises mMin; one spanning 0.3..0.5
            // makes mMin 0.34. Otherwise the piece lies after the line and lowers mMax.
            if (Math.abs(end - mDownValue) < EPS) {
                mMin = Math.max(mMin, start + minSize);
            } else {
                mMax = Math.min(mMax, end - minSize);
            }
            for (PointF p : pieces.get(n)) {
                // Only points exactly on the line move, and they are the piece's own PointF
                // objects, so the pieces reshape without being rebuilt.
                if (Math.abs(coord(p) - mDownValue) < EPS) {
                    mMovePoints.add(p);
                }
            }
        }
    }

    private float coord(PointF p) {
        return mVertical ? p.x : p.y;
    }

    private float along(PointF p) {
        return mVertical ? p.y : p.x;
    }
}
