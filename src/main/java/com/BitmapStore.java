/*
 * Keeps one shared Bitmap in a static field that getBitmap returns, and rescales a given bitmap to
 * a quarter of the display width while keeping its aspect ratio.
 */
package com;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

public class BitmapStore {
    public static Bitmap bitmap;

    public static Bitmap scaleToScreen(Bitmap bitmap, Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A display width of 1080 gives a target of 270, so a 540x360 bitmap gets scale 0.5 and
        // becomes 270x180.
        float scale = (float) (displayMetrics.widthPixels / 4) / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, (int) (scale * bitmap.getWidth()), (int) (scale * bitmap.getHeight()), true);
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
