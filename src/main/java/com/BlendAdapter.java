/*
 * Wraps an array of drawable ids in a list for the square-cell drawable adapter.
 */
package com;

import android.content.Context;

import java.util.Arrays;

public class BlendAdapter extends DrawableAdapter {

    public BlendAdapter(Context context, Integer[] resIds) {
        super(context, Arrays.asList(resIds));
    }
}
