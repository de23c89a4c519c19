package com;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows a sample word in each font of the list; the names are font files in the app's assets.
 */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fontFiles) {
        super(context, 0, fontFiles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(getContext());
            view.setText("Abc");
            view.setTextSize(22);
            view.setGravity(Gravity.CENTER);
        }
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return view;
    }
}
