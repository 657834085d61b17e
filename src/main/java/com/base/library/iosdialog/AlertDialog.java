/*
 * Builds a centred alert from an inflated layout. builder() finds the title, message and two
 * buttons, creates the dialog and sizes its content to 85% of the display width. The setters fill
 * those views in, and show() displays the dialog. All views and the dialog come from builder(), so
 * every other call depends on it running first. Both button setters go through setButton, which
 * makes the button visible and wires the click handler.
 */
package com.base.library.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.R;

/**
 * An iOS style alert with a title, a message and up to two buttons; a button shows only once set.
 * builder() must run before any setter or show.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        dialog = new Dialog(context, R.style.NoTitleDialog);
        // Width example: a 1080 px display gives (int)(1080*0.85) = 918 px, and the height wraps
        // the content.
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // A null or empty text falls back to the library's OK string. The negative button does the
        // same with its cancel string.
        setButton(btn_pos, TextUtils.isEmpty(text) ? context.getString(R.string.lib_ok) : text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, TextUtils.isEmpty(text) ? context.getString(R.string.lib_cancel) : text, listener);
        return this;
    }

    private void setButton(Button btn, String text, final View.OnClickListener listener) {
        btn.setText(text);
        // The button becomes visible only here, so a button that is never set keeps the visibility
        // the layout gives it.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, so it can still read the dialog's
                // views.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
