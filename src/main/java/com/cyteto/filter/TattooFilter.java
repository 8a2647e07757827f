package com.cyteto.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * One entry of the filter list. index names the filter (0 is the original); filterBitmap computes
 * it from the photo's pixels with a colour matrix, so no GL device is needed.
 */
public class TattooFilter {
    private int index;
    private int drawableId;
    private int nameId;

    public TattooFilter(int index, int drawableId, int nameId) {
        this.index = index;
        this.drawableId = drawableId;
        this.nameId = nameId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getNameId() {
        return nameId;
    }

    /**
     * Returns a new bitmap of the same size; the source is left untouched (callers recycle the
     * results of an earlier filter). Safe off the UI thread.
     */
    public Bitmap filterBitmap(Context context, Bitmap src) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix matrix = buildMatrix(index);
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * The colour matrix of each filter of the list; null (index 0 or unknown) keeps the original.
     */
    private static ColorMatrix buildMatrix(int index) {
        ColorMatrix m = new ColorMatrix();
        switch (index) {
            case 86: // gray
                m.setSaturation(0);
                break;
            case 202: // sepia
                m.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 93: // warm
                m.set(channels(1.1f, 0.95f, 0.7f, 30, 10, -10));
                break;
            case 24: // cool
                m.set(channels(0.75f, 0.95f, 1.1f, -10, 10, 40));
                break;
            case 50: // strong contrast
                m.set(channels(1.7f, 1.7f, 1.7f, -90, -90, -90));
                break;
            case 76: // negative
                m.set(channels(-1, -1, -1, 255, 255, 255));
                break;
            case 129: // faded
                m.set(channels(0.6f, 0.6f, 0.55f, 70, 65, 55));
                break;
            case 79: // vivid
                m.setSaturation(2f);
                break;
            case 75: // bright
                m.set(channels(1.1f, 1.1f, 1.1f, 60, 60, 60));
                break;
            case 23: // dark
                m.set(channels(0.55f, 0.55f, 0.55f, 0, 0, 0));
                break;
            case 28: // green
                m.set(channels(0.7f, 1f, 0.7f, 0, 50, 0));
                break;
            case 59: // rose
                m.set(channels(1f, 0.7f, 0.9f, 50, 0, 40));
                break;
            case 56: // black and white, hard
                m.setSaturation(0);
                m.postConcat(new ColorMatrix(channels(2f, 2f, 2f, -128, -128, -128)));
                break;
            case 58: // swapped red and blue
                m.set(new float[]{
                        0, 0, 1, 0, 0,
                        0, 1, 0, 0, 0,
                        1, 0, 0, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            default:
                return null;
        }
        return m;
    }

    /**
     * Per-channel scale and offset (offsets in 0..255 units), alpha kept.
     */
    private static float[] channels(float r, float g, float b, float dr, float dg, float db) {
        return new float[]{
                r, 0, 0, 0, dr,
                0, g, 0, 0, dg,
                0, 0, b, 0, db,
                0, 0, 0, 1, 0};
    }
}
