/*
 * Binds the phone field and next button of ForgetPassOneActivity by resource id and sends
 * next-button clicks to the activity's onClick(). bind() fails if either view is missing from the
 * layout. unbind() clears the same two fields so the activity no longer holds views after it is
 * released.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class ForgetPassOneActivity$$ViewBinder<T extends ForgetPassOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // The debouncing listener filters rapid repeat taps, so one tap normally starts one send-code
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mBtnNext = null;
  }
}
