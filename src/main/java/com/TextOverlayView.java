package com;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * An overlay showing a line of text.
 */
public class TextOverlayView extends OverlayView {
    private final TextView text;

    public TextOverlayView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextSize(30);
        setContent(text);
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** A null typeface gives the default font. */
    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }
}
