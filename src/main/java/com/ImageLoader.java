package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a picture file in an ImageView: ImageLoader.a(context).a(path).a(imageView). The file is
 * decoded at full size on the calling thread; a file that does not decode leaves the view empty.
 */
public class ImageLoader {
    private String path;

    public static ImageLoader a(Context context) {
        return new ImageLoader();
    }

    public ImageLoader a(String path) {
        this.path = path;
        return this;
    }

    public void a(ImageView imageView) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageDrawable(bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap));
    }
}
