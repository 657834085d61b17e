/*
 * Shows custom-layout toasts at the bottom of the screen, using the platform toast's background
 * and vertical offset. The constructor reads those two values once from a system toast, and each
 * initToast call inflates R.layout.toast, sets its message, applies them and shows it.
 */
package com.beltevan.ijiaolian_client.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.ijiaolian_client.R;

public class ToastView {

	private Context context;
	private LayoutInflater inflater;
	private Drawable drawable;
	private int y;
	

	public ToastView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Never shown; it exists only so its view's background and y offset can be copied.
		Toast toast = Toast.makeText(context, "", 100);
        LinearLayout toastview = (LinearLayout) toast.getView();
        y=toast.getYOffset();
        drawable = toastview.getBackground();
	}

	public void initToast(String text, int duration) {
		View toastRoot = inflater.inflate(R.layout.toast, null);
		TextView Tv = (TextView) toastRoot.findViewById(R.id.message);
		Tv.setText(text);
		Toast toastStart = new Toast(context);
		toastStart.setGravity(Gravity.BOTTOM, 0, y);
		toastStart.setDuration(duration);
		toastStart.setView(toastRoot);
		toastRoot.setBackgroundDrawable(drawable);
		toastStart.show();
	}

	/**
	 * Same as the String overload, but the message comes from a string resource id.
	 */
	public void initToast(int id, int duration) {
		View toastRoot = inflater.inflate(R.layout.toast, null);
		TextView Tv = (TextView) toastRoot.findViewById(R.id.message);
		Tv.setText(id);
		Toast toastStart = new Toast(context);
		toastStart.setGravity(Gravity.BOTTOM, 0, y);
		toastStart.setDuration(duration);
		toastStart.setView(toastRoot);
		toastRoot.setBackgroundDrawable(drawable);
		toastStart.show();
	}

}
