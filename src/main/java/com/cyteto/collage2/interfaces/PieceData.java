/*
 * Describes one region of a collage: the photo path it shows, its outline as vertex fractions of
 * the whole collage, a corner radius and a spacing inset. buildShape turns the fractional outline
 * into pixels for a given collage size, and drawShape fills that outline.
 */
package com.cyteto.collage2.interfaces;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * 一个拼图区域的数据:形状,圆角,间距,使用的图片路径
 */
public interface PieceData {
    String getSrcPhotoPath();

    void setSrcPhotoPath(String path);

    /**
     * 形状的顶点,为整个拼图宽高的比例 0..1
     */
    PointF[] getShapePointsSource();

    PieceData getCopy();

    float getCorner();

    void setCorner(float corner);

    /**
     * 按整个拼图区域的像素宽高生成形状,坐标相对于本区域外接矩形的左上角
     */
    void buildShape(int w, int h);

    /**
     * setScale 缩放形状时使用的中心
     */
    void setScaleCenter(float x, float y);

    /**
     * 矩形形状每边向内收缩的像素值(间距)
     */
    void scaleRectShape(int scale);

    boolean isHasShape();

    /**
     * 在画布上填充形状(带圆角和间距)
     */
    void drawShape(Canvas canvas);

    /**
     * 记录区域在父布局中的位置
     */
    void getRect(int left, int top, int right, int bottom);

    void setScale(float scaleX, float scaleY);
}
