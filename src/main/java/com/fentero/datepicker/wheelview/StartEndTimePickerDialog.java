/*
 * Builds a bottom-anchored dialog for choosing one date in the current year or the next two, plus
 * a start time and an end time of day, and returns both as "yyyy-MM-dd HH:mm" strings. builder()
 * reads the current year and month first, because getDataPick() uses them as the starting values
 * of the year, month and day ranges. Change listeners on the year and month wheels replace
 * monthAdapter and dayAdapter. In the current year, this means months before the current one and
 * days before today in the current month are not offered. Every setter needs builder() to have
 * run, and show() comes last.
 */
package com.fentero.datepicker.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.util.ToolUtils;
import com.fentero.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class StartEndTimePickerDialog {

	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView mTvCancle;
	private TextView mTvSure;
	private TextView txt_cancel;
	private TextView mtvTitle;
	private LinearLayout lLayout_content;


	private WheelView year;
	private NumericWheelAdapter yearAdapter;
	// 月
	private WheelView month;
	private NumericWheelAdapter monthAdapter;
	// 日
	private WheelView day;
	private NumericWheelAdapter dayAdapter;


	/**
	 * These hold the year and month at the time builder() ran. The year wheel's index is an offset
	 * from currentYear, and within that year the month wheel's index is an offset from
	 * currentMonth.
	 */
	private int currentYear;
	private int currentMonth;

	private WheelView startHour;
	private NumericWheelAdapter hourAdapter;

	private WheelView startMin;
	private NumericWheelAdapter minAdapter;

	private WheelView endHour;
	private WheelView endMin;


	public StartEndTimePickerDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}


	public StartEndTimePickerDialog setTitle(String title) {
		// 设置设置标题
		mtvTitle.setText(title);
		return this;
	}


	@SuppressWarnings("deprecation")
	public StartEndTimePickerDialog builder() {
		// 获取Dialog布局
		currentYear = Integer.parseInt(ToolUtils.getCurentDate("yyyy"));
		currentMonth = Integer.parseInt(ToolUtils.getCurentDate("MM"));
		View view = LayoutInflater.from(context).inflate(R.layout.view_datepicker,
				null);
		mtvTitle = (TextView) view.findViewById(R.id.txt_title);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new OnClickListener() {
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
		LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		mTvSure = (TextView) view.findViewById(R.id.txt_sure);
		mTvCancle = (TextView) view.findViewById(R.id.txt_cancel);
		mTvCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return this;
	}


	public StartEndTimePickerDialog setOnSureClick(final onStartEndTimeClickLinstner onClickListener) {
		mTvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The year is rebuilt as index plus currentYear rather than read from yearAdapter.
				// The month and day are read, zero-padded, from whichever adapters the listeners
				// installed last. With year index 1 and times "09:00" and "18:00", the range
				// string is "<currentYear+1>-MM-dd 09:00~18:00", with the date written only once.
				String date = (year.getCurrentItem() + currentYear) + "-"
						+ monthAdapter.getItemText(month.getCurrentItem()) + "-" +
						dayAdapter.getItemText(day.getCurrentItem()) + " ";
				String startTime = hourAdapter.getItemText(startHour.getCurrentItem()) + ":" + minAdapter.getItemText(startMin.getCurrentItem());
				String endTime = hourAdapter.getItemText(endHour.getCurrentItem()) + ":" + minAdapter.getItemText(endMin.getCurrentItem());
				onClickListener.onSureClick(date + startTime,date + endTime,date + startTime + "~" + endTime);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 监听确定按钮
	 */
	public interface onStartEndTimeClickLinstner {
		void onSureClick(String startDateTime, String endDateTime, String timeRange);
	}

	private View getDataPick() {
		View view = View.inflate(context, R.layout.wheel_start_end_time_picker, null);
		year = (WheelView) view.findViewById(R.id.day);
		// The range holds three years: index 0 is currentYear and index 2 is currentYear + 2.
		yearAdapter = new NumericWheelAdapter(context, currentYear, currentYear + 2);
		yearAdapter.setLabel("年");
		year.setViewAdapter(yearAdapter);

		year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// In the current year, months start at currentMonth and days start at getMinDay,
				// so month index i means month currentMonth + i. In any later year, both ranges
				// start at 1 and the month is index + 1. For example, with currentMonth 10, month
				// index 2 means month 12 in the current year but month 3 in the next year.
				int yearInt = currentYear + year.getCurrentItem();
				if (yearInt == Integer.parseInt(ToolUtils.getCurentDate("yyyy"))) {
					monthAdapter = new NumericWheelAdapter(context,
							currentMonth, 12, "%02d");
					monthAdapter.setLabel("");
					month.setViewAdapter(monthAdapter);

					dayAdapter = new NumericWheelAdapter(context,
							getMinDay(currentYear,currentMonth + month.getCurrentItem()),
							getDay(currentYear, currentMonth + month.getCurrentItem()), "%02d");
					dayAdapter.setLabel("");
					day.setViewAdapter(dayAdapter);
				} else {
					monthAdapter = new NumericWheelAdapter(
							context, 1, 12, "%02d");
					monthAdapter.setLabel("");
					month.setViewAdapter(monthAdapter);

					dayAdapter = new NumericWheelAdapter(
							context,
							1,
							getDay(yearInt, month.getCurrentItem() + 1),
							"%02d");
					dayAdapter.setLabel("");
					day.setViewAdapter(dayAdapter);
				}
			}
		});
		year.setCyclic(false);

		month = (WheelView) view.findViewById(R.id.min);
		monthAdapter = new NumericWheelAdapter(context, currentMonth, 12, "%02d");
		monthAdapter.setLabel("");
		month.setViewAdapter(monthAdapter);

		month.setCyclic(false);
		month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Year index 0 is the current year, where month index i is month currentMonth + i
				// and that month's days start at getMinDay. In later years the month is index + 1
				// and days start at 1. After each rebuild, the day wheel is moved back to its
				// first item.
				if (year.getCurrentItem() == 0) {
					if (month.getCurrentItem() == 0) {
						dayAdapter = new NumericWheelAdapter(context,
								getMinDay(currentYear, currentMonth), getDay(currentYear, currentMonth), "%02d");
						dayAdapter.setLabel("");
						day.setViewAdapter(dayAdapter);
					} else {
						dayAdapter = new NumericWheelAdapter(
								context, getMinDay(currentYear, currentMonth + month.getCurrentItem()),
								getDay(currentYear, currentMonth + month.getCurrentItem()), "%02d");
						dayAdapter.setLabel("");
						day.setViewAdapter(dayAdapter);
					}
					day.setCurrentItem(0);
				} else {
					int yearInt = currentYear + year.getCurrentItem();
					dayAdapter = new NumericWheelAdapter(context,
							1,
							getDay(yearInt, month.getCurrentItem() + 1),
							"%02d");
					dayAdapter.setLabel("");
					day.setViewAdapter(dayAdapter);
					day.setCurrentItem(0);
				}
			}
		});

		// The initial ranges match year index 0 and month index 0, so the day list is the current
		// month starting at today's day.
		dayAdapter = new NumericWheelAdapter(context,
				getMinDay(currentYear, currentMonth),
				getDay(currentYear, currentMonth), "%02d");
		dayAdapter.setLabel("");
		day = (WheelView) view.findViewById(R.id.sec);
		day.setCyclic(false);
		day.setViewAdapter(dayAdapter);

		startHour = (WheelView) view.findViewById(R.id.start_hour);
		hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
		hourAdapter.setLabel("");
		startHour.setCyclic(false);
		startHour.setViewAdapter(hourAdapter);

		startMin = (WheelView) view.findViewById(R.id.start_min);
		minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
		minAdapter.setLabel("");
		startMin.setCyclic(false);
		startMin.setViewAdapter(minAdapter);

		// endHour and endMin reuse the start adapters, so the sure listener reads all four time
		// wheels through hourAdapter and minAdapter.
		endHour = (WheelView) view.findViewById(R.id.end_hour);
		endHour.setCyclic(false);
		endHour.setViewAdapter(hourAdapter);

		endMin = (WheelView) view.findViewById(R.id.end_min);
		endMin.setCyclic(false);
		endMin.setViewAdapter(minAdapter);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		startHour.setVisibleItems(7);
		startMin.setVisibleItems(7);
		endHour.setVisibleItems(7);
		endMin.setVisibleItems(7);
		return view;
	}

	public StartEndTimePickerDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public StartEndTimePickerDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * 得到一个月有几天
	 */
	public int getDay(int year, int month) {
		// clear() resets every field before the year and month are set, so getActualMaximum
		// returns that month's length: 31 for month 1, and 29 for month 2 in a leap year or 28
		// otherwise.
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year);
		time.set(Calendar.MONTH, month - 1);//注意,Calendar对象默认一月为0
		return time.getActualMaximum(Calendar.DAY_OF_MONTH);
	}


	/**
	 * This reads the clock on each call instead of using currentYear and currentMonth. It returns
	 * today's day of the month when (year, month) is the current year and month, and 1 for any
	 * other month. If today is the 15th, it returns 15 for the current month. This value is the
	 * first day the day wheel offers, so day index = day - getMinDay.
	 */
	public int getMinDay(int year, int month) {
		int dayInt,monthInt,yearInt;
		monthInt = Integer.parseInt(ToolUtils.getCurentDate("MM"));
		yearInt = Integer.parseInt(ToolUtils.getCurentDate("yyyy"));
		dayInt = Integer.parseInt(ToolUtils.getCurentDate("dd"));
		if(year != yearInt || monthInt != month) {
			dayInt = 1;
		}
		return  dayInt;
	}

	/**
	 * The value must be three dash-separated integers. Each is turned into an index by subtracting
	 * the start of its wheel's range: year minus currentYear, month minus currentMonth in the
	 * current year or minus 1 otherwise, and day minus getMinDay. With currentMonth 6, a value in
	 * the current year with month 8 and day 3 gives month index 2 and day index 2. A null or empty
	 * value, or one without exactly three parts, is ignored. A non-numeric part makes parseInt
	 * throw.
	 */
	public StartEndTimePickerDialog setOldValue(String oldValue) {
		if(oldValue != null && !oldValue.equals("")) {
			String[] dates = oldValue.split("-");
			if(dates != null && dates.length == 3) {
				int yearInt = Integer.parseInt(dates[0]);
				int monthInt = Integer.parseInt(dates[1]);
				int dayInt = Integer.parseInt(dates[2]);
				year.setCurrentItem(yearInt - currentYear);
				month.setCurrentItem(monthInt - (yearInt == currentYear ? currentMonth : 1));
				day.setCurrentItem(dayInt - getMinDay(yearInt, monthInt));
			}
		}
		return this;
	}
}
