/*
 * Returns a new luminance-gray bitmap by running GrayFilter on the source.
 */
package com;

import android.graphics.Bitmap;

/** Plain grayscale. */
public class GrayEffect extends SketchEffect {

    @Override
    public Bitmap apply(Bitmap source) {
        return new GrayFilter().apply(source);
    }
}
