/*
 * Holds a Context, given at construction, in a private field.
 */
package com;

import android.content.Context;

public class ContextHelper {
    private Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }

}
