/*
 * Connects NickNameActivity to its layout. The right-hand button and the nickname field are found
 * in the given source, cast and stored in the activity's fields, and the button's clicks go to
 * onClick(). unbind sets both fields back to null.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    // A debouncing listener collapses taps that come in quick succession, so each tap does not
    // reach onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'mEtNickName'");
    target.mEtNickName = finder.castView(view, R.id.et_nick_name, "field 'mEtNickName'");
  }

  @Override public void unbind(T target) {
    target.mBtnRight = null;
    target.mEtNickName = null;
  }
}
