package com;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Heavier strokes than the pencil: a wider blur gives broader strokes, and multiplying the sketch
 * by itself (v * v / 255) darkens them while white stays white.
 */
public class CharcoalEffect extends SketchEffect {
    private static final int RADIUS = 20;

    public CharcoalEffect(Context context, ContextHelper helper) {
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap sketch = pencil(source, RADIUS);
        return multiply(sketch, sketch);
    }
}
