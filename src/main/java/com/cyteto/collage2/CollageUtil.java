/*
 * Small geometry helpers for the collage code: display metrics and a polygon's bounding box.
 */
package com.cyteto.collage2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

public class CollageUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 返回包含所有点的最小矩形
     */
    public static RectF getOutsideRect(PointF[] points) {
        // Starting from the first point instead of an empty rect keeps the origin out of the box;
        // an empty array fails here.
        RectF rect = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF p : points) {
            rect.union(p.x, p.y);
        }
        return rect;
    }
}
