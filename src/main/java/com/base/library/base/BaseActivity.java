/*
 * Base activity that hides the soft keyboard when a touch starts where SystemUtil says it should,
 * and shows or stops a modal loading dialog with a looping frame animation; showDialog and
 * stopDialog share the mProgressDialog and animationIV fields.
 */
package com.base.library.base;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.library.R;
import com.base.library.util.SystemUtil;

public class BaseActivity extends FragmentActivity
{
    protected Dialog mProgressDialog;
    private ImageView animationIV;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (SystemUtil.isShouldHideInput(v, ev))
			{
                SystemUtil.hideSoftInput(v.getWindowToken(), getApplicationContext());
			}
		}
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
	}

    public void showDialog()
    {
        // A dialog still shown is closed first, so only one stays on screen.
        stopDialog();
        mProgressDialog = new Dialog(this, R.style.NoTitleDialog);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setContentView(R.layout.pop_loading);

        animationIV = (ImageView) mProgressDialog.findViewById(R.id.iv_loading);
        mProgressDialog.show();

        animationIV.setImageResource(R.drawable.loading_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        // setOneShot(false) makes the frames loop until stopDialog stops them.
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    public void stopDialog()
    {
        // animationIV is non-null only between showDialog and stopDialog, so a second stop call,
        // or one before any show, does nothing.
        if (null != animationIV)
        {
            AnimationDrawable animationDrawable = (AnimationDrawable) animationIV.getDrawable();
            animationDrawable.stop();
            mProgressDialog.dismiss();
            animationIV = null;
        }
    }
}
