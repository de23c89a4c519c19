/*
 * Delegates to the shared pencil step with a fixed blur radius.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;

/** Gray pencil sketch. */
public class PencilEffect extends SketchEffect {
    /**
     * Also read by ColorPencilEffect, so changing it alters both styles.
     */
    static final int RADIUS = 8;

    public PencilEffect(Context context, ContextHelper helper) {
    }

    @Override
    public Bitmap apply(Bitmap source) {
        return pencil(source, RADIUS);
    }
}
