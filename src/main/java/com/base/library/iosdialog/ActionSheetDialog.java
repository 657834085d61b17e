/*
 * Builds a dialog pinned to the bottom edge. The constructor reads the default display. builder()
 * inflates the sheet layout, stretches it to the display width and wires the cancel row.
 * addSheetItem then appends rows to the content layout, and show() displays the dialog. The dialog
 * and content fields are only set in builder(), so calling addSheetItem or show first throws a
 * NullPointerException. The cancel row and each added row dismiss the same dialog instance.
 */
package com.base.library.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.util.SystemUtil;

/**
 * An iOS style sheet at the bottom of the screen: the added items above a cancel row. builder()
 * must run before addSheetItem or show.
 */
public class ActionSheetDialog {
    private Context context;
    private Display display;
    private Dialog dialog;
    private LinearLayout lLayout_content;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is the full display width in pixels, so the sheet spans the screen
        // from edge to edge.
        view.setMinimumWidth(display.getWidth());
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        // The listener reads the dialog field only when clicked, so it is safe to wire it before
        // the dialog is created a few lines below.
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Gravity is bottom-left and both offsets are zero, so the sheet sits flush against the
        // bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Adds a row; a click dismisses the sheet and calls the listener with the row's number, from 1.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The number comes from the child count before this row is added, so the first row gets 1
        // and the third gets 3. It counts every child of the content layout, so it matches the row
        // order only while nothing else is added there.
        final int which = lLayout_content.getChildCount() + 1;
        TextView item = new TextView(context);
        item.setText(strItem);
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(color.color);
        // The row height is 45 dp in pixels. For example, at density 3.0 this is (int)(45*3+0.5) =
        // 135 px.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(context, 45)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so it closes whatever the
                // listener does.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        lLayout_content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Opaque ARGB value passed straight to setTextColor.
         */
        Blue(0xFF037BFF);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }
}
