package com.beltevan.ijiaolian_client.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.R;

public class DialogUtil {

    public interface DialogCallBack {
        /**
         * 1 cancel, 2 sure.
         */
        void resulthandlerI(int flag);
    }

    private Context context;

    public DialogUtil(Context context) {
        this.context = context;
    }

    /**
     * Shows message under an optional title with one button (sure) or two (cancel and sure). A
     * null button text keeps the default word. The fifth text is null in every caller and unused.
     * The dialog closes on either button and cannot be dismissed otherwise.
     */
    public void commonDialog2(int buttons, String title, String cancelText, String sureText, String other,
                              String message, final DialogCallBack callBack) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        Button btnSure = (Button) dialog.findViewById(R.id.btn_dialog_sure);
        if (buttons < 2) {
            btnCancel.setVisibility(View.GONE);
        } else if (cancelText != null) {
            btnCancel.setText(cancelText);
        }
        if (sureText != null) {
            btnSure.setText(sureText);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.resulthandlerI(v.getId() == R.id.btn_dialog_sure ? 2 : 1);
            }
        };
        btnCancel.setOnClickListener(listener);
        btnSure.setOnClickListener(listener);
        dialog.show();
    }
}
