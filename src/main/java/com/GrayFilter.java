package com;

/**
 * Luminance gray, 0.299 R + 0.587 G + 0.114 B rounded; alpha is kept.
 */
public class GrayFilter extends ImageFilter {

    @Override
    protected void filter(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = grayPixel(pixels[i], luminance(pixels[i]));
        }
    }

    static int luminance(int pixel) {
        return (299 * (pixel >> 16 & 0xff) + 587 * (pixel >> 8 & 0xff) + 114 * (pixel & 0xff) + 500) / 1000;
    }

    /** The pixel's alpha with value in all three colour channels. */
    static int grayPixel(int pixel, int value) {
        return pixel & 0xff000000 | value << 16 | value << 8 | value;
    }
}
