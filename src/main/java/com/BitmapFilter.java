package com;

import android.graphics.Bitmap;

/**
 * Blends a second picture into the image, channel by channel. The second picture is stretched to
 * the image's size; alpha comes from the image.
 */
public abstract class BitmapFilter extends ImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void filter(int[] pixels, int width, int height) {
        int[] blendPixels = pixelsOf(Bitmap.createScaledBitmap(bitmap, width, height, true));
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i];
            int b = blendPixels[i];
            pixels[i] = a & 0xff000000
                    | blend(a >> 16 & 0xff, b >> 16 & 0xff) << 16
                    | blend(a >> 8 & 0xff, b >> 8 & 0xff) << 8
                    | blend(a & 0xff, b & 0xff);
        }
    }

    /** Combines one channel of the image (base) and of the second picture (blend), all in 0..255. */
    protected abstract int blend(int base, int blend);
}
