/*
 * Binds SystemSetActivity's switch image and four setting rows to views found by id in the given
 * source; each is required, so a missing id fails in findRequiredView with the field name in its
 * message. All five views get a debouncing click listener that forwards the tapped view to the
 * same onClick(View), which tells them apart by id. unbind nulls the five fields.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class SystemSetActivity$$ViewBinder<T extends SystemSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, for the error message when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.iv_state_onoff, "field 'mIvStateOnoff' and method 'onClick'");
    target.mIvStateOnoff = finder.castView(view, R.id.iv_state_onoff, "field 'mIvStateOnoff'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the tapped view, passed on so onClick can switch on its id.
          target.onClick(p0);
        }
      });
    // view is reused for each lookup; each listener is set on the view just found, before view is
    // reassigned.
    view = finder.findRequiredView(source, R.id.v_push_msg, "field 'mVPushMsg' and method 'onClick'");
    target.mVPushMsg = finder.castView(view, R.id.v_push_msg, "field 'mVPushMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_change_phone, "field 'mVChangePhone' and method 'onClick'");
    target.mVChangePhone = finder.castView(view, R.id.v_change_phone, "field 'mVChangePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_version, "field 'mVVersion' and method 'onClick'");
    target.mVVersion = finder.castView(view, R.id.v_version, "field 'mVVersion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.v_pay_pass, "field 'mVPayPass' and method 'onClick'");
    target.mVPayPass = finder.castView(view, R.id.v_pay_pass, "field 'mVPayPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mIvStateOnoff = null;
    target.mVPushMsg = null;
    target.mVChangePhone = null;
    target.mVVersion = null;
    target.mVPayPass = null;
  }
}
