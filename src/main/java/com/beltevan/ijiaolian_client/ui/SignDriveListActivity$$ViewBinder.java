/*
 * Wires SignDriveListActivity's list and right-hand button to views found by id in the given
 * source; both are required, so findRequiredView fails if either is absent. A tap on the button
 * reaches the activity's onClick through a debouncing listener, and unbind clears both fields so
 * the activity no longer holds the views.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class SignDriveListActivity$$ViewBinder<T extends com.beltevan.ijiaolian_client.ui.SignDriveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mLvList'");
    target.mLvList = finder.castView(view, R.id.lv_list, "field 'mLvList'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mLvList = null;
    target.mBtnRight = null;
  }
}
