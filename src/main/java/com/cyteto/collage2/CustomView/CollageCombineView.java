/*
 * Stacks the collage layout and a drag layer in one FrameLayout, both centered and always given
 * the same size, so a coordinate in one is the same spot in the other. The drag layer is added
 * second, so it draws above the collage, and the collage layout receives a DragController that
 * works on it.
 */
package com.cyteto.collage2.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cyteto.collage2.DragController;

/**
 * 拼图布局和其上的拖动层,两者大小位置相同
 */
public class CollageCombineView extends FrameLayout {
    private CollageLayout mCollageLayout;
    private FrameLayout mDragLayer;

    public CollageCombineView(Context context) {
        super(context);
        init(context);
    }

    public CollageCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollageCombineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCollageLayout = new CollageLayout(context);
        // 间距和圆角外露出的背景,保存时也使用这个颜色
        mCollageLayout.setBackground(new ColorDrawable(Color.WHITE));
        mDragLayer = new FrameLayout(context);
        mCollageLayout.setDragController(new DragController(mDragLayer));
        addView(mCollageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mDragLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public CollageLayout getViewController() {
        return mCollageLayout;
    }

    /**
     * 改变拼图的宽高(比例),居中显示
     */
    public void changeSize(int w, int h) {
        // Both children get the same size and gravity; if only one changed, drag coordinates would
        // no longer line up with the pieces.
        mCollageLayout.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
        mDragLayer.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
    }
}
