package com;

/**
 * Overlay blend: base < 128 ? 2ab : 1 - 2(1-a)(1-b), in 0..255 terms.
 */
public class OverlayFilter extends BitmapFilter {

    @Override
    protected int blend(int base, int blend) {
        return base < 128 ? 2 * base * blend / 255 : 255 - 2 * (255 - base) * (255 - blend) / 255;
    }
}
