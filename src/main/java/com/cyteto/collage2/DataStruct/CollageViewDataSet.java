/*
 * Describes one collage template. getBorderPoints returns the live list, so a change to its points
 * is seen by every holder of that list, while copy builds fresh arrays and PointF objects so that
 * editing one template never reaches the other.
 */
package com.cyteto.collage2.DataStruct;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个拼图模板:名字,每个拼图区域的边界点(整个拼图的比例 0..1)和两张预览图
 */
public class CollageViewDataSet {
    private String collageName;
    private List<PointF[]> borderPoints;
    private String previewPhotoPath;
    private String previewPhotoPath2;

    public CollageViewDataSet(String collageName, List<PointF[]> borderPoints, String previewPhotoPath, String previewPhotoPath2) {
        this.collageName = collageName;
        this.borderPoints = borderPoints;
        this.previewPhotoPath = previewPhotoPath;
        this.previewPhotoPath2 = previewPhotoPath2;
    }

    /**
     * 边界点对象会被拼图区域共用,移动边框时直接修改它们
     */
    public List<PointF[]> getBorderPoints() {
        return borderPoints;
    }

    public String getCollageName() {
        return collageName;
    }

    public String getPreviewPhotoPath() {
        return previewPhotoPath;
    }

    public String getPreviewPhotoPath2() {
        return previewPhotoPath2;
    }

    /**
     * 深拷贝,边界点也被复制
     */
    public CollageViewDataSet copy() {
        // Names and preview paths are immutable strings, so only the points need duplicating; two
        // pieces of three points yield two new three-element arrays.
        List<PointF[]> points = new ArrayList<>();
        for (PointF[] item : borderPoints) {
            PointF[] copy = new PointF[item.length];
            for (int i = 0; i < item.length; i++) {
                copy[i] = new PointF(item[i].x, item[i].y);
            }
            points.add(copy);
        }
        return new CollageViewDataSet(collageName, points, previewPhotoPath, previewPhotoPath2);
    }
}
