package com;

import android.graphics.Bitmap;

/**
 * A filter that works on the CPU: the picture's pixels are read into an int[] (ARGB), changed in
 * place by filter, and written into a new bitmap.
 */
public abstract class ImageFilter {

    /** Returns a new mutable ARGB_8888 bitmap of the source's size; the source is left as it was. */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = pixelsOf(source);
        filter(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Changes the pixels (row by row, width per row) in place. */
    protected abstract void filter(int[] pixels, int width, int height);

    protected static int[] pixelsOf(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
