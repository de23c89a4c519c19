package com;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs an ImageFilter on a bitmap. Despite the name, everything happens on the CPU.
 */
public class GpuImage {
    private ImageFilter filter;

    public GpuImage(Context context) {
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    /** Nothing is kept: process filters the bitmap it is given. */
    public void setImage(Bitmap bitmap) {
    }

    /** Returns a new mutable ARGB_8888 bitmap of the same size; the input is left as it was. */
    public Bitmap process(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
