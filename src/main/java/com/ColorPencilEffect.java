package com;

import android.content.Context;
import android.graphics.Bitmap;

/** The pencil strokes multiplied onto the photo's own colours. */
public class ColorPencilEffect extends SketchEffect {

    public ColorPencilEffect(Context context, ContextHelper helper) {
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return multiply(source, pencil(source, PencilEffect.RADIUS));
    }
}
