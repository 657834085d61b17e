package com.fentero.datepicker.wheelview;

import android.view.View;

/**
 * Receives the picked value when the sure button of a picker dialog is clicked.
 */
public interface DatePickerSureListener {
    void onSureClick(boolean isNow, String value, View view);
}
