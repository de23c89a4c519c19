package com;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application; the editor's Done puts its capture of the photo area into sharedBitmap.
 */
public class PencilApp extends Application {
    public Bitmap sharedBitmap;
}
