package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Supplies the texts a WheelView shows, one per item.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract String getItemText(int index);
}
