/*
 * Builds a bottom sheet whose wheels let the user choose either the current moment or a ten-minute
 * slot later today or tomorrow, and returns the choice to a DatePickerSureListener as text in
 * "yy/MM/dd HH:mm" form. Wheel change listeners rebuild the hour and minute lists through
 * getHourAdapter and getMinAdapter, which also store the new adapters in the hourAdapter and
 * minAdapter fields. Those fields are what the listeners and the sure button read to turn wheel
 * positions back into hour and minute text, so each rebuild replaces both the wheel's adapter and
 * the matching field.
 */
package com.fentero.datepicker.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.util.ToolUtils;
import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a send time with three wheels: day holds the three entries (index 0 now, 1 today, 2
 * tomorrow), hour shows hours from hourAdapter, minute shows minutes from minAdapter. builder()
 * must run before any setter or show.
 */
public class DatePickerDialog {
    private Display display;
    private LinearLayout lLayout_content;
    private Context context;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;
    private TextView mTvSure;
    private TextView mTvCancle;
    private Dialog dialog;
    private ArrayWheelAdapter hourAdapter;
    private ArrayWheelAdapter minAdapter;
    private TextView txt_cancel;

    public DatePickerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DatePickerDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_datepicker, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lLayout_content.addView(getDataPick());
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        mTvSure = (TextView) view.findViewById(R.id.txt_sure);
        mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);

        // txt_cancel and mTvCancle are found by the same id, so this listener replaces the one set
        // above; both only dismiss the dialog.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return this;
    }

    public DatePickerDialog setOnSureClick(final DatePickerSureListener onClickListener) {
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 sends true with the current time; 1 and 2 join today's or tomorrow's
                // date to the chosen hour and minute labels, e.g. "14" and "30" give a string
                // ending " 14:30", sent with false.
                switch (day.getCurrentItem()) {
                    case 0:
                        onClickListener.onSureClick(true, ToolUtils.getCurentDate("yy/MM/dd HH:mm"), v);
                        break;
                    case 1:
                        onClickListener.onSureClick(false, ToolUtils.getCurentDate("yy/MM/dd") + " " + hourAdapter.getObject(hour.getCurrentItem()).toString() + ":" + minAdapter.getObject(minute.getCurrentItem()).toString(), v);
                        break;
                    case 2:
                        onClickListener.onSureClick(false, ToolUtils.getNextDayDate("yy/MM/dd") + " " + hourAdapter.getObject(hour.getCurrentItem()).toString() + ":" + minAdapter.getObject(minute.getCurrentItem()).toString(), v);
                        break;
                }
                dialog.dismiss();
            }
        });

        return this;
    }

    private View getDataPick() {
        View view = View.inflate(context, R.layout.wheel_date_picker, null);
        day = (WheelView) view.findViewById(R.id.day);
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(context, new String[]{"现在", "今天", "明天"});
        day.setViewAdapter(dayAdapter);
        day.setCyclic(false);
        day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Both positions go to 0 before the adapters are swapped, so a position kept from
                // a longer list cannot point past the end of a shorter one such as the single "-".
                hour.setCurrentItem(0);
                minute.setCurrentItem(0);
                switch (newValue) {
                    case 0:
                        // For now no hour or minute is chosen, so both wheels show one "-" entry
                        // and the sure button ignores them.
                        hourAdapter = new ArrayWheelAdapter(context, new String[]{"-"});
                        hour.setViewAdapter(hourAdapter);
                        minAdapter = new ArrayWheelAdapter(context, new String[]{"-"});
                        minute.setViewAdapter(minAdapter);
                        break;
                    case 1:
                        hour.setViewAdapter(getHourAdapter(true));
                        // hour was just reset to 0, so this is the first hour listed; for today
                        // that is the current hour, whose minutes must start after now.
                        int hours = Integer.parseInt(hourAdapter.getObject(hour.getCurrentItem()).toString());
                        if (day.getCurrentItem() == 1 && hours == ToolUtils.getCurrentHours()) {
                            minute.setViewAdapter(getMinAdapter(true));
                        } else {
                            minute.setViewAdapter(getMinAdapter(false));
                        }
                        break;
                    case 2:
                        // Tomorrow has no past hours or minutes, so full lists from 00:00 are
                        // shown.
                        hour.setViewAdapter(getHourAdapter(false));
                        minute.setViewAdapter(getMinAdapter(false));
                        break;
                }
            }
        });

        hour = (WheelView) view.findViewById(R.id.min);
        // Each wheel starts with a single "-" entry, the same lists the now case builds.
        hourAdapter = new ArrayWheelAdapter(context, new String[]{"-"});
        hour.setViewAdapter(hourAdapter);
        hour.setCyclic(false);
        hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minute.setCurrentItem(0);
                // The label, not the position, gives the hour, because today's list starts at the
                // current hour; e.g. position 0 at 14:xx is "14".
                int hours = Integer.parseInt(hourAdapter.getObject(newValue).toString());
                // Only today's current hour limits minutes to those still ahead; later hours and
                // tomorrow list 00 to 50.
                if (day.getCurrentItem() == 1 && hours == ToolUtils.getCurrentHours()) {
                    minute.setViewAdapter(getMinAdapter(true));
                } else {
                    minute.setViewAdapter(getMinAdapter(false));
                }
            }
        });

        minute = (WheelView) view.findViewById(R.id.sec);
        minAdapter = new ArrayWheelAdapter(context, new String[]{"-"});
        minute.setViewAdapter(minAdapter);
        minute.setCyclic(false);

        day.setVisibleItems(7);
        hour.setVisibleItems(7);
        minute.setVisibleItems(7);
        return view;
    }

    public DatePickerDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DatePickerDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Builds zero-padded hours from the current hour (today) or from 00, up to 23, e.g. at 14:xx
     * today gives 14 to 23. It also replaces the hourAdapter field, which the listeners read.
     */
    public ArrayWheelAdapter getHourAdapter(boolean isToaday) {
        int hours = 0;
        if (isToaday) {
            hours = ToolUtils.getCurrentHours();
        }
        List<String> list = new ArrayList<>();
        for (int i = hours; i < 24; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        hourAdapter = new ArrayWheelAdapter(context, list.toArray());
        return hourAdapter;
    }

    /**
     * Lists minutes in steps of ten; with calNow the start is rounded up to the next multiple of
     * ten, e.g. 07 gives 10 to 50 and 23 gives 30 to 50.
     */
    public ArrayWheelAdapter getMinAdapter(boolean calNow) {
        int min = 0;
        if (calNow) {
            min = ToolUtils.getCurrentMin();
            // Values that are already a multiple of ten, and values from 50 to 59, are not changed
            // by this chain, so the loop starts at them as they are.
            if (min < 10) {
                min = 10;
            } else if (min > 10 && min < 20) {
                min = 20;
            } else if (min > 20 && min < 30) {
                min = 30;
            } else if (min > 30 && min < 40) {
                min = 40;
            } else if (min > 40 && min < 50) {
                min = 50;
            }
        }
        List<String> list = new ArrayList<>();
        for (int i = min; i < 60; i += 10) {
            // Only 0 needs padding, since every other step is at least 10.
            if (i == 0) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        // Replaces the minAdapter field so the sure button reads minutes from the list now on
        // screen.
        minAdapter = new ArrayWheelAdapter(context, list.toArray());
        return minAdapter;
    }

}
