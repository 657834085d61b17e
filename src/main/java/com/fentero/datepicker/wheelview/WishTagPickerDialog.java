/*
 * Bottom-sheet dialog with two linked wheels for choosing a wish tag. builder inflates the
 * view_datepicker shell, inserts the two-wheel picker from getDataPick and creates the dialog.
 * setTitle, setOnSureClick, setCancelable, setCanceledOnTouchOutside and show all use views or the
 * dialog that builder creates, so builder must be called first. The first wheel lists the
 * oneWishTag strings, and changing it swaps the second wheel's list; confirming reports the
 * selection to a DatePickerSureListener and dismisses the dialog.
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
import com.fentero.datepicker.wheelview.adapter.ArrayWheelAdapter;

public class WishTagPickerDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    private LinearLayout lLayout_content;
    private WheelView one;
    private WheelView second;


    /**
     * The first-wheel change listener reassigns secondAdapter, and the sure handler reads the
     * second wheel's text through whichever adapter is current.
     */
    private ArrayWheelAdapter firstAdapter;
    private ArrayWheelAdapter secondAdapter;

    private TextView txt_cancel;
    private TextView mTvSure;
    private TextView mTvCancle;
    private TextView mtvTitle;

    public WishTagPickerDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is kept so that builder can size the sheet to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public WishTagPickerDialog setTitle(String title) {
        mtvTitle.setText(title);
        return this;
    }

    public WishTagPickerDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_datepicker, null);

        mtvTitle = (TextView) view.findViewById(R.id.txt_title);

        // A minimum width equal to the display width makes the sheet span the screen.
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

        // The wheels and their adapters are created here, and setOnSureClick later reads one,
        // second, firstAdapter and secondAdapter.
        lLayout_content.addView(getDataPick());
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y offsets of 0 pins the window to the lower-left corner
        // of the screen.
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

    public WishTagPickerDialog setOnSureClick(
            final DatePickerSureListener onClickListener) {
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first wheel's current text decides the result. "其他" is reported alone;
                // anything else is the first and second texts joined by a comma, so items A and B
                // give "A,B". The first argument is always false.
                if ("其他".equals(firstAdapter.getItemText(one.getCurrentItem()))) {
                    onClickListener.onSureClick(false, "其他", v);
                } else
                    onClickListener.onSureClick(false, firstAdapter
                            .getItemText(one.getCurrentItem())
                            + ","
                            + secondAdapter.getItemText(second.getCurrentItem()), v);

                // The listener runs before the dialog closes.
                dialog.dismiss();
            }
        });
        return this;
    }

    private View getDataPick() {
        View wishtagpickview = View.inflate(context, R.layout.wheel_wish_tag_picker, null);

        one = (WheelView) wishtagpickview.findViewById(R.id.one);
        firstAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.oneWishTag));
        one.setViewAdapter(firstAdapter);
        // Non-cyclic, so scrolling stops at the first and last entries.
        one.setCyclic(false);
        //设置监听：按第一列的选择切换第二列的列表
        one.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Indices 0 to 10 map to the arrays one through eleven, and index 11 gets a single
                // empty item. Any other index keeps the previous adapter, which is then set again.
                switch (newValue) {
                    case 0:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.one));
                        break;
                    case 1:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.two));
                        break;
                    case 2:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.three));
                        break;
                    case 3:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.four));
                        break;
                    case 4:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.five));
                        break;
                    case 5:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.six));
                        break;
                    case 6:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.serven));
                        break;
                    case 7:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.eight));
                        break;
                    case 8:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.nine));
                        break;
                    case 9:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.ten));
                        break;
                    case 10:
                        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.eleven));
                        break;
                    case 11:
                        secondAdapter = new ArrayWheelAdapter(context, new String[]{""});
                        break;
                }
                second.setViewAdapter(secondAdapter);
            }
        });

        // Matches case 0 of the listener, so before any change the second wheel shows the list for
        // first-wheel index 0.
        secondAdapter = new ArrayWheelAdapter(context, context.getResources().getStringArray(R.array.one));
        second = (WheelView) wishtagpickview.findViewById(R.id.second);
        second.setCyclic(false);
        second.setViewAdapter(secondAdapter);

        // Both wheels show seven rows at once.
        one.setVisibleItems(7);
        second.setVisibleItems(7);

        return wishtagpickview;

    }

    /**
     * 设置dialog是否可以取消(默认true)
     */
    public WishTagPickerDialog setCancelable(boolean cancel) {
        // The dialog is created in builder, so this and the other dialog setters fail if called
        // before it.
        dialog.setCancelable(cancel);
        return this;
    }

    public WishTagPickerDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // Shows the dialog built in builder; setOnSureClick should be called first so the sure
        // button has a listener.
        dialog.show();
    }
}
