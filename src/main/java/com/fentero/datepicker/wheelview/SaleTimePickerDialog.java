/*
 * Builds a bottom-anchored dialog with four wheels that pick a start time and an end time of day,
 * and reports them to a callback as "HH:mm" strings. The constructor only reads the default
 * display. builder() inflates the layout, adds the wheel panel from getDataPick() and creates the
 * Dialog. It must therefore run before setTitle, setOnSureClick, setOldValue, setCancelable,
 * setCanceledOnTouchOutside or show, because each of these uses a view or the dialog that
 * builder() creates. Every setter returns this, so calls can be chained and ended with show().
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

public class SaleTimePickerDialog {

	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView mTvCancle;
	private TextView mTvSure;
	private TextView txt_cancel;
	private TextView mtvTitle;
	private LinearLayout lLayout_content;

	private int currentYear;
	private int currentMonth;

	private WheelView startHour;
	/**
	 * Shared by startHour and endHour, so its item text also labels the end-hour wheel.
	 */
	private NumericWheelAdapter hourAdapter;

	private WheelView startMin;
	/**
	 * Shared by startMin and endMin in the same way as hourAdapter.
	 */
	private NumericWheelAdapter minAdapter;

	private WheelView endHour;
	private WheelView endMin;


	public SaleTimePickerDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}


	public SaleTimePickerDialog setTitle(String title) {
		// 设置设置标题
		mtvTitle.setText(title);
		return this;
	}


	/**
	 * The minimum width equal to the display width, the left|bottom gravity and the zero x/y
	 * offsets place the window along the bottom edge of the screen across its full width. Both
	 * cancel listeners only dismiss the dialog.
	 */
	@SuppressWarnings("deprecation")
	public SaleTimePickerDialog builder() {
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


	/**
	 * Each wheel index equals its value, because both adapters start at 0, and each value is
	 * formatted with %02d. Hour index 8 and minute index 5 therefore give "08:05". The listener
	 * receives the start time, the end time, and both joined with "~" (for example "08:05~17:30"),
	 * and then the dialog closes.
	 */
	public SaleTimePickerDialog setOnSureClick(final onStartEndTimeClickLinstner onClickListener) {
		mTvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String startTime = hourAdapter.getItemText(startHour.getCurrentItem()) + ":" + minAdapter.getItemText(startMin.getCurrentItem());
				String endTime = hourAdapter.getItemText(endHour.getCurrentItem()) + ":" + minAdapter.getItemText(endMin.getCurrentItem());
				onClickListener.onSureClick(startTime,endTime,startTime + "~" + endTime);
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
		View view = View.inflate(context, R.layout.wheel_sale_time_picker, null);
		startHour = (WheelView) view.findViewById(R.id.start_hour);
		// The range 0..23 makes the item index equal the hour, and setOldValue relies on this when
		// it sets the wheels.
		hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
		hourAdapter.setLabel("");
		startHour.setCyclic(false);
		startHour.setViewAdapter(hourAdapter);

		startMin = (WheelView) view.findViewById(R.id.start_min);
		minAdapter = new NumericWheelAdapter(context, 0, 59, "%02d");
		minAdapter.setLabel("");
		startMin.setCyclic(false);
		startMin.setViewAdapter(minAdapter);

		endHour = (WheelView) view.findViewById(R.id.end_hour);
		endHour.setCyclic(false);
		endHour.setViewAdapter(hourAdapter);

		endMin = (WheelView) view.findViewById(R.id.end_min);
		endMin.setCyclic(false);
		endMin.setViewAdapter(minAdapter);

		startHour.setVisibleItems(7);
		startMin.setVisibleItems(7);
		endHour.setVisibleItems(7);
		endMin.setVisibleItems(7);
		return view;
	}

	public SaleTimePickerDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public SaleTimePickerDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Each argument must contain exactly one colon. Both parts are trimmed and used directly as
	 * item indexes, so " 9:45" selects hour 9 and minute 45. A null or empty argument, or one that
	 * does not split into two parts, leaves its pair of wheels unchanged. A non-numeric part makes
	 * parseInt throw NumberFormatException.
	 */
	public SaleTimePickerDialog setOldValue(String saleStartTime, String saleEndTime) {
		if(saleStartTime != null && !saleStartTime.equals("")) {
			String[] startHourMin = saleStartTime.split(":");
			if(startHourMin != null && startHourMin.length == 2) {
				startHour.setCurrentItem(Integer.parseInt(startHourMin[0].trim()));
				startMin.setCurrentItem(Integer.parseInt(startHourMin[1].trim()));
			}
		}

		if(saleEndTime != null && !saleEndTime.equals("")) {
			String[] endHourMin = saleEndTime.split(":");
			if(endHourMin != null && endHourMin.length == 2) {
				endHour.setCurrentItem(Integer.parseInt(endHourMin[0].trim()));
				endMin.setCurrentItem(Integer.parseInt(endHourMin[1].trim()));
			}
		}
		return this;
	}

}
