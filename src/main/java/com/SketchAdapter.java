/*
 * Passes an array of drawable ids, as a list, to the square-cell adapter.
 */
package com;

import android.content.Context;

import java.util.Arrays;

public class SketchAdapter extends DrawableAdapter {

    public SketchAdapter(Context context, Integer[] resIds) {
        super(context, Arrays.asList(resIds));
    }
}
