/*
 * Builds the overlay's content as a size-capped ImageView whose drawable can be set afterwards.
 */
package com;

import android.content.Context;
import android.widget.ImageView;

/**
 * An overlay showing a drawable, at most 150 dp on its longer side.
 */
public class StickerView extends OverlayView {
    private final ImageView image;

    public StickerView(Context context) {
        super(context);
        // 150 dp in pixels, e.g. 300 at density 2; with adjusted bounds the image keeps its aspect
        // ratio under the cap.
        int maxSize = (int) (150 * getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setMaxWidth(maxSize);
        image.setMaxHeight(maxSize);
        setContent(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
