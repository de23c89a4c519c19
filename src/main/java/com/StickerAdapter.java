/*
 * Hands a list of drawable ids straight to the square-cell adapter.
 */
package com;

import android.content.Context;

import java.util.ArrayList;

public class StickerAdapter extends DrawableAdapter {

    public StickerAdapter(Context context, ArrayList<Integer> resIds) {
        super(context, resIds);
    }
}
