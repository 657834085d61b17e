/*
 * A TextView subclass that adds no behaviour of its own; each of its three constructors passes its
 * arguments straight to the matching TextView constructor.
 */
package com.beltevan.ijiaolian_client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title bar's text view.
 */
public class ColorTextView extends TextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
