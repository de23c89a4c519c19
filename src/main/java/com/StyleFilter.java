package com;

/**
 * Multiplies the texture into the sketch (a * b / 255), so the texture shows through the light
 * parts and the strokes stay dark.
 */
public class StyleFilter extends BitmapFilter {

    @Override
    protected int blend(int base, int blend) {
        return base * blend / 255;
    }
}
