/*
 * Wraps the given array by reference and shows each element's toString(); an index outside 0 to
 * length - 1 throws from the array access, and a null element throws when its text is asked for.
 */
package com.fentero.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * Shows the items of an array, each by its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    public T getObject(int index) {
        return items[index];
    }

    @Override
    public String getItemText(int index) {
        return items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
