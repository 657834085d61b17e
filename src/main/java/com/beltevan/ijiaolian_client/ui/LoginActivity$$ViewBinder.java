/*
 * Binds five views of LoginActivity by id: the phone field, the password field, the login button,
 * the registration text and the forgot-password text. All three clickable views share one
 * onClick(View) handler, which receives the clicked view so the activity can switch on its id.
 * Each view is required, so bind() fails if any is missing. unbind() nulls all five fields.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // Debouncing filters rapid repeat taps, so one tap normally sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reg, "field 'mTvReg' and method 'onClick'");
    target.mTvReg = finder.castView(view, R.id.tv_reg, "field 'mTvReg'");
    // Same shared handler, so registration taps are told apart only by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "field 'mTvForgetPass' and method 'onClick'");
    target.mTvForgetPass = finder.castView(view, R.id.tv_forget_pass, "field 'mTvForgetPass'");
    // The forgot-password text also routes to onClick(View), where its id opens the recovery flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity keeps no view references after release.
   */
  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mTvReg = null;
    target.mTvForgetPass = null;
  }
}
