/*
 * Turns each resource id into a fixed-size square ImageView, reusing a view the list hands back
 * for recycling.
 */
package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each drawable resource id of the list as a square image cell.
 */
public class DrawableAdapter extends ArrayAdapter<Integer> {

    public DrawableAdapter(Context context, List<Integer> resIds) {
        super(context, 0, resIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(getContext());
            // 72 dp in pixels, e.g. 144 at density 2; set only when a view is created, so recycled
            // cells keep it.
            int size = (int) (72 * getContext().getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // The Integer item is unboxed to an int resource id, so a null entry throws.
        view.setImageResource(getItem(position));
        return view;
    }
}
