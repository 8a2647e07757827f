/*
 * Pairs an image's source path with its decoded bitmap; neither changes after construction, and
 * each copy holds the same bitmap object.
 */
package com.cyteto.collage2.DataStruct;

import android.graphics.Bitmap;

/**
 * 一张参与拼图的图片:源路径和解码后的位图
 */
public class CollageImage {
    private String imagePath;
    private Bitmap imageBMP;

    public CollageImage(String path, Bitmap bitmap) {
        this.imagePath = path;
        this.imageBMP = bitmap;
    }

    /**
     * 新的对象,位图本身共用
     */
    public CollageImage getCopy() {
        return new CollageImage(imagePath, imageBMP);
    }

    public String getImagePath() {
        return imagePath;
    }

    public Bitmap getImageBMP() {
        return imageBMP;
    }
}
