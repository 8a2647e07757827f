/*
 * Draws a polygon piece's shape as PieceView's mask. buildShape stores the pixel size that the
 * fractional points are multiplied by. drawShape moves the points so the bounding box starts at
 * the origin, shrinks the polygon by spacing pixels on each side or scales it by scaleX/scaleY,
 * rounds the corners and fills it. setScale sets spacing to -1, which selects the scale factors
 * until scaleRectShape stores a non-negative spacing again.
 */
package com.cyteto.collage2;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.cyteto.collage2.interfaces.PieceData;

/**
 * 多边形拼图区域。形状点数组被直接引用,模板的边框移动后这里随之改变。
 */
public class PathPiece implements PieceData {
    private PointF[] shapePoints;
    private String srcPhotoPath;
    private float corner;
    /** 间距像素值,小于0时使用 scaleX/scaleY */
    private int spacing = 0;
    private float scaleX = 1;
    private float scaleY = 1;
    private PointF scaleCenter;
    private int shapeWidth;
    private int shapeHeight;
    private Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Reused by drawShape, which runs on every frame of a pan or zoom. */
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();

    /**
     * @param shapePoints 形状顶点(比例)
     * @param srcPhotoPath 使用的图片路径,可以为null
     */
    public PathPiece(PointF[] shapePoints, String srcPhotoPath) {
        this.shapePoints = shapePoints;
        this.srcPhotoPath = srcPhotoPath;
        shapePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public String getSrcPhotoPath() {
        return srcPhotoPath;
    }

    @Override
    public void setSrcPhotoPath(String path) {
        srcPhotoPath = path;
    }

    @Override
    public PointF[] getShapePointsSource() {
        return shapePoints;
    }

    @Override
    public PieceData getCopy() {
        // The copy gets its own PointF objects, so moving the template's borders no longer changes
        // it.
        PointF[] points = new PointF[shapePoints.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(shapePoints[i].x, shapePoints[i].y);
        }
        PathPiece copy = new PathPiece(points, srcPhotoPath);
        copy.corner = corner;
        copy.spacing = spacing;
        copy.scaleX = scaleX;
        copy.scaleY = scaleY;
        copy.scaleCenter = scaleCenter == null ? null : new PointF(scaleCenter.x, scaleCenter.y);
        copy.shapeWidth = shapeWidth;
        copy.shapeHeight = shapeHeight;
        return copy;
    }

    @Override
    public float getCorner() {
        return corner;
    }

    @Override
    public void setCorner(float corner) {
        this.corner = corner;
    }

    @Override
    public void buildShape(int w, int h) {
        shapeWidth = w;
        shapeHeight = h;
    }

    @Override
    public void setScaleCenter(float x, float y) {
        scaleCenter = new PointF(x, y);
    }

    @Override
    public void scaleRectShape(int scale) {
        spacing = scale;
    }

    @Override
    public boolean isHasShape() {
        // Needs a size from buildShape and at least three points; otherwise drawShape draws
        // nothing and PieceView skips the shape layers.
        return shapeWidth > 0 && shapeHeight > 0 && shapePoints != null && shapePoints.length > 2;
    }

    @Override
    public void drawShape(Canvas canvas) {
        if (!isHasShape()) {
            return;
        }
        RectF outRect = CollageUtil.getOutsideRect(shapePoints);
        path.reset();
        for (int i = 0; i < shapePoints.length; i++) {
            // Points are fractions of the whole collage, so subtracting the box's corner and
            // multiplying by the collage size gives pixels within this piece; x = 0.75 in a box
            // starting at 0.5 with a width of 1000 maps to 250.
            float x = (shapePoints[i].x - outRect.left) * shapeWidth;
            float y = (shapePoints[i].y - outRect.top) * shapeHeight;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        float w = outRect.width() * shapeWidth;
        float h = outRect.height() * shapeHeight;
        if (spacing >= 0) {
            // 矩形向内收缩,以外接矩形中心为中心
            matrix.setScale(Math.max(0, w - 2 * spacing) / w, Math.max(0, h - 2 * spacing) / h, w / 2, h / 2);
        } else if (scaleCenter != null) {
            // The stored center is used as given, in this piece's pixel coordinates.
            matrix.setScale(scaleX, scaleY, scaleCenter.x, scaleCenter.y);
        } else {
            matrix.setScale(scaleX, scaleY, w / 2, h / 2);
        }
        path.transform(matrix);
        // Corner rounding is applied after scaling, so the radius stays in pixels at any scale.
        shapePaint.setPathEffect(corner > 0 ? new CornerPathEffect(corner) : null);
        canvas.drawPath(path, shapePaint);
    }

    @Override
    public void getRect(int left, int top, int right, int bottom) {
        // The shape is drawn in the piece's own coordinates, so its place in the layout is not kept.
    }

    /**
     * 按比例缩放形状,之后 scaleRectShape 的间距不再使用
     */
    @Override
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        spacing = -1;
    }
}
