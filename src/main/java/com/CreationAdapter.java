package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each saved picture of the list, given by its file path, as a thumbnail cell.
 */
public class CreationAdapter extends ArrayAdapter<String> {
    private final int cellSize;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        super(context, 0, paths);
        cellSize = (int) (120 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(decodeThumbnail(getItem(position)));
        return view;
    }

    /** Decodes the file subsampled so that its shorter side stays at least the cell size. */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cellSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
