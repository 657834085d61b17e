/*
 * Maps index i to the number min + i, so there are max - min + 1 items; min 1 and max 12 give 12
 * items, with index 0 showing 1.
 */
package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Shows the numbers from min to max, formatted with format when one is given, then the label.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int min;
    private int max;
    private String format;
    private String label;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getItemText(int index) {
        int value = min + index;
        // With format "%02d", the value 5 shows as "05". A label, when set, is appended after
        // formatting, with nothing in between.
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }
}
