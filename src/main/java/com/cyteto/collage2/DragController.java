/*
 * Runs the photo-swap drag. setDropingTarget records the source piece, beginDrag puts a
 * translucent copy of its bitmap on the drag layer centered on the finger, onTouchEvent moves that
 * copy and drops it on release, and endDrag removes the copy and clears the source's shadow.
 * Dropping over any other piece registered with addTarget swaps bitmaps and photo paths between
 * the two.
 */
package com.cyteto.collage2;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyteto.collage2.CustomView.PieceView;
import com.cyteto.collage2.interfaces.PieceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按拖动拼图中的图片:拖动层上的半透明副本跟随手指,放到另一个拼图区域上时两者交换图片。
 * 拖动层与拼图布局重叠,坐标相同。
 */
public class DragController {
    private static final float DRAG_VIEW_ALPHA = 0.7f;

    private ViewGroup mDragLayer;
    private ImageView mDragView;
    private List<PieceView> mTargets = new ArrayList<>();
    /** 被拖动图片所在的拼图区域 */
    private PieceView mDropingTarget;

    public DragController(ViewGroup dragLayer) {
        mDragLayer = dragLayer;
    }

    public void clearTarget() {
        mTargets.clear();
    }

    public void addTarget(PieceView target) {
        mTargets.add(target);
    }

    /**
     * 按下时所在的拼图区域,开始拖动后它的图片被拖走
     */
    public void setDropingTarget(PieceView target) {
        // This call is ignored while a drag copy exists, so a new touch cannot change the source
        // in the middle of a drag.
        if (mDragView == null) {
            mDropingTarget = target;
        }
    }

    /**
     * @param x 手指位置(拼图布局坐标)
     * @param w 副本的宽
     */
    public void beginDrag(Bitmap bitmap, float x, float y, int w, int h) {
        if (bitmap == null || mDropingTarget == null) {
            return;
        }
        mDragView = new ImageView(mDragLayer.getContext());
        mDragView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mDragView.setImageBitmap(bitmap);
        mDragView.setAlpha(DRAG_VIEW_ALPHA);
        mDragLayer.addView(mDragView, new FrameLayout.LayoutParams(w, h));
        moveDragView(x, y);
    }

    private void moveDragView(float x, float y) {
        ViewGroup.LayoutParams lp = mDragView.getLayoutParams();
        // Subtracting half the size centers the copy on the finger; a 200x100 copy at (300, 400)
        // is placed at (200, 350).
        mDragView.setTranslationX(x - lp.width / 2f);
        mDragView.setTranslationY(y - lp.height / 2f);
    }

    /**
     * 拖动中消费所有事件,抬起时放下
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragView == null) {
            // With no drag in progress, returning false leaves the event for other handlers.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveDragView(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                drop(event.getX(), event.getY());
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    /**
     * 放到另一个拼图区域上时交换两者的图片和路径,否则图片留在原处
     */
    private void drop(float x, float y) {
        for (PieceView target : mTargets) {
            // Only the first other piece under the point is used; the source is skipped, so
            // dropping back onto it changes nothing.
            if (target != mDropingTarget && target.isOnTarget(x, y)) {
                Bitmap bitmap = mDropingTarget.getImageBitmap();
                // changeImageBitmap refits each photo to its new piece instead of keeping the old
                // pan and zoom.
                mDropingTarget.changeImageBitmap(target.getImageBitmap());
                target.changeImageBitmap(bitmap);
                PieceData from = mDropingTarget.getPieceData();
                PieceData to = target.getPieceData();
                String path = from.getSrcPhotoPath();
                from.setSrcPhotoPath(to.getSrcPhotoPath());
                to.setSrcPhotoPath(path);
                return;
            }
        }
    }

    public void endDrag() {
        if (mDragView != null) {
            mDragLayer.removeView(mDragView);
            mDragView = null;
        }
        if (mDropingTarget != null) {
            mDropingTarget.dismissShadowCover();
        }
    }
}
