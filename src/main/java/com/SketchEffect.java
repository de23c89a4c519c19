package com;

import android.graphics.Bitmap;

/**
 * Base of the sketch styles, with the steps they share. The Context and ContextHelper that the
 * effects' constructors take are not needed and not kept.
 */
abstract class SketchEffect {

    /** Returns a new bitmap of the source's size; the source is left as it was. */
    public abstract Bitmap apply(Bitmap source);

    /** Multiplies blend onto base channel by channel (alpha from base). */
    static Bitmap multiply(Bitmap base, Bitmap blend) {
        StyleFilter filter = new StyleFilter();
        filter.setBitmap(blend);
        return filter.apply(base);
    }

    /**
     * Gray pencil sketch: the gray picture, inverted and blurred with the given radius, is
     * colour-dodged onto the gray: min(255, base * 255 / (255 - blend)).
     */
    static Bitmap pencil(Bitmap source, int radius) {
        Bitmap gray = new GrayFilter().apply(source);
        Bitmap inverted = new ImageFilter() {
            @Override
            protected void filter(int[] pixels, int width, int height) {
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] ^= 0xffffff;
                }
            }
        }.apply(gray);
        BitmapFilter dodge = new BitmapFilter() {
            @Override
            protected int blend(int base, int blend) {
                return blend == 255 ? 255 : Math.min(255, base * 255 / (255 - blend));
            }
        };
        // inverted is a new mutable ARGB_8888 bitmap, so it can be blurred in place.
        dodge.setBitmap(StackBlur.blur(inverted, radius));
        return dodge.apply(gray);
    }
}
