/*
 * Shows a bottom-anchored dialog with year, month and day wheels for choosing a birth date, and
 * hands the choice to a DatePickerSureListener as "yyyy-MM-dd". builder() inflates the layout,
 * creates the wheels through getDataPick and then the Dialog, so it must run before setTitle,
 * setOnSureClick, setOldValue, the cancel setters and show. The year wheel counts from 1960, so
 * every year position becomes a year by adding 1960. Changing the year or month rebuilds the month
 * and day adapters, and the lists stop at today's date in the current year and month.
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
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class BirthDatePickerDialog
{
    private Display display;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private TextView txt_cancel;
    private Context context;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private TextView mTvSure;
    private TextView mTvCancle;
    private NumericWheelAdapter dayAdapter;
    private TextView mtvTitle;

    /**
     * Needs builder() first, since mtvTitle is only found there.
     */
    public BirthDatePickerDialog setTitle(String title)
    {
        mtvTitle.setText(title);
        return this;
    }

    public BirthDatePickerDialog(Context context)
    {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public BirthDatePickerDialog builder()
    {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_datepicker, null);
        mtvTitle = (TextView) view.findViewById(R.id.txt_title);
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
        // getDataPick runs before the Dialog exists; the cancel listener only reads dialog when
        // clicked, by which time it is set.
        lLayout_content.addView(getDataPick());
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Pins the window to the bottom-left with zero offsets; together with the minimum width
        // set above, the sheet spans the bottom of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        mTvSure = (TextView) view.findViewById(R.id.txt_sure);
        mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return this;
    }

    public BirthDatePickerDialog setOnSureClick(final DatePickerSureListener onClickListener) {

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel positions are zero-based, so one is added and values below ten get a
                // leading zero; e.g. year position 30, month position 2 and day position 4 give
                // "1990-03-05". The first argument is always false here.
                int monthItem = month.getCurrentItem() + 1;
                String monthStr;
                monthStr = monthItem + "";
                if (monthItem < 10) {
                    monthStr = "0" + monthItem;
                }

                int dayItem = day.getCurrentItem() + 1;
                String dayStr = dayItem + "";
                if (dayItem < 10) {
                    dayStr = "0" + dayItem;
                }
                onClickListener.onSureClick(false, year.getCurrentItem() + 1960 + "-" + monthStr + "-" +dayStr,v);
                dialog.dismiss();
            }
        });

        return this;
    }

    private View getDataPick()
    {
        View view = View.inflate(context, R.layout.wheel_date_picker, null);
        // 布局的三个轮子依次用作年、月、日
        year = (WheelView) view.findViewById(R.id.day);
        // Years run from 1960 to the current year, so position 0 is 1960 and the last position is
        // this year.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(context, 1960, Integer.parseInt(ToolUtils.getCurentDate("yyyy")));
        yearAdapter.setLabel("年");
        year.setViewAdapter(yearAdapter);
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearInt = year.getCurrentItem() + 1960;
                // In the current year the month wheel stops at this month, e.g. in May it holds 01
                // to 05; other years get all twelve.
                if (yearInt == Integer.parseInt(ToolUtils.getCurentDate("yyyy"))) {
                    int monthInt = Integer.parseInt(ToolUtils.getCurentDate("MM"));
                    NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, monthInt, "%02d");
                    monthAdapter.setLabel("月");
                    month.setViewAdapter(monthAdapter);

                    dayAdapter = new NumericWheelAdapter(context, 1, getDay(year.getCurrentItem() + 1960, month.getCurrentItem() + 1), "%02d");
                    dayAdapter.setLabel("日");
                    day.setViewAdapter(dayAdapter);
                } else {
                    NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
                    monthAdapter.setLabel("月");
                    month.setViewAdapter(monthAdapter);

                    dayAdapter = new NumericWheelAdapter(context, 1, getDay(year.getCurrentItem() + 1960, month.getCurrentItem() + 1), "%02d");
                    dayAdapter.setLabel("日");
                    day.setViewAdapter(dayAdapter);
                }
            }
        });
        year.setCyclic(false);

        month = (WheelView) view.findViewById(R.id.min);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        month.setViewAdapter(monthAdapter);
        month.setCyclic(false);
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new month means a new day count, e.g. February 2000 gives 29 days and February
                // 2001 gives 28.
                dayAdapter = new NumericWheelAdapter(context, 1, getDay(year.getCurrentItem() + 1960, month.getCurrentItem() + 1), "%02d");
                dayAdapter.setLabel("日");
                day.setViewAdapter(dayAdapter);
            }
        });


        // Built before the day wheel is found, from the year and month wheels' current positions,
        // so the day wheel starts with a matching range.
        dayAdapter = new NumericWheelAdapter(context, 1, getDay(year.getCurrentItem() + 1960, month.getCurrentItem() + 1), "%02d");
        dayAdapter.setLabel("日");

        day = (WheelView) view.findViewById(R.id.sec);
        day.setCyclic(false);
        day.setViewAdapter(dayAdapter);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        return view;
    }

    public BirthDatePickerDialog setCancelable(boolean cancel)
    {
        dialog.setCancelable(cancel);
        return this;
    }

    public BirthDatePickerDialog setCanceledOnTouchOutside(boolean cancel)
    {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show()
    {
        dialog.show();
    }


    /**
     * Returns the number of days to offer for a year and a one-based month: the real length of the
     * month, except for the current month, where it is today's day of month so later days cannot
     * be chosen.
     */
    public int getDay(int year, int month) {

        Calendar time = Calendar.getInstance();

        // clear() resets every field, so the day and time of now cannot leak into the month whose
        // maximum is measured.
        time.clear();

        time.set(Calendar.YEAR, year);

        //月份从0开始，所以需要减1

        time.set(Calendar.MONTH, month-1);

        int monthInt = Integer.parseInt(ToolUtils.getCurentDate("MM"));

        int yearInt = Integer.parseInt(ToolUtils.getCurentDate("yyyy"));

        int dayInt = Integer.parseInt(ToolUtils.getCurentDate("dd"));

        int d;

        // E.g. on the 12th of the current month this returns 12, so the day wheel lists 01 to 12.
        if (year == yearInt && monthInt == month) {
            d = dayInt;
        } else {
            //年月设置好之后，获取实际的最大天数

            d = time.getActualMaximum(Calendar.DAY_OF_MONTH);

        }
        return d;

    }

    public BirthDatePickerDialog setOldValue(String oldValue)
    {
       // Expects "yyyy-MM-dd"; null, empty or a string without exactly three dash-separated parts
       // leaves the wheels unchanged, while a non-numeric part makes Integer.parseInt throw
       // NumberFormatException.
       if (oldValue!=null&&!oldValue.equals("")){
           String [] dates=oldValue.split("-");
           if (dates!=null&&dates.length==3){
               int yearInt = Integer.parseInt(dates[0]);
               int monthInt = Integer.parseInt(dates[1]);
               int dayInt = Integer.parseInt(dates[2]);

               // Positions are the stored values minus their offsets, e.g. "1990-03-05" selects
               // year position 30, month 2 and day 4.
               year.setCurrentItem(yearInt-1960);
               month.setCurrentItem(monthInt-1);
               day.setCurrentItem(dayInt-1);

               }
           }
       return this ;
    }

}
