/*
 * Connects RegActivity's eight views to its fields. Each view is found by id in the given source,
 * cast to the field's type and assigned. The send-code link, the user-agreement link and the
 * register button each get a debouncing click listener, which passes the clicked view to
 * onClick(View); the view's id there selects the action. unbind sets all eight fields to null.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class RegActivity$$ViewBinder<T extends RegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onClick'");
    target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.et_invitation_code, "field 'mEtInvitationCode'");
    target.mEtInvitationCode = finder.castView(view, R.id.et_invitation_code, "field 'mEtInvitationCode'");
    // The agreement checkbox gets no listener. RegActivity reads isChecked() only when the
    // register button is pressed.
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'mCbAgree'");
    target.mCbAgree = finder.castView(view, R.id.cb_agree, "field 'mCbAgree'");
    view = finder.findRequiredView(source, R.id.tv_user_agree, "field 'mTvUserAgree' and method 'onClick'");
    target.mTvUserAgree = finder.castView(view, R.id.tv_user_agree, "field 'mTvUserAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reg, "field 'mBtnReg' and method 'onClick'");
    target.mBtnReg = finder.castView(view, R.id.btn_reg, "field 'mBtnReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mEtPassword = null;
    target.mEtInvitationCode = null;
    target.mCbAgree = null;
    target.mTvUserAgree = null;
    target.mBtnReg = null;
  }
}
