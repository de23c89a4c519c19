package com;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Soft colour washes: the blurred photo, each channel quantized to a few levels, multiplied by
 * the photo's edges so the outlines come out darker.
 */
public class WatercolorEffect extends SketchEffect {
    private static final int BLUR_RADIUS = 6;
    private static final int LEVELS = 5;

    public WatercolorEffect(Context context, ContextHelper helper) {
    }

    @Override
    public Bitmap apply(Bitmap source) {
        StyleFilter wash = new StyleFilter() {
            @Override
            protected int blend(int base, int edge) {
                // Rounds to the nearest of LEVELS evenly spaced values from 0 to 255.
                int level = (base * (LEVELS - 1) + 127) / 255;
                return super.blend(level * 255 / (LEVELS - 1), edge);
            }
        };
        wash.setBitmap(new EdgeFilter().apply(source));
        return wash.apply(StackBlur.blur(source.copy(Bitmap.Config.ARGB_8888, true), BLUR_RADIUS));
    }
}
