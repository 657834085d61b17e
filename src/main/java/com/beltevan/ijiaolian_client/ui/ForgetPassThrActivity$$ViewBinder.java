/*
 * Binds the password field and confirm button of ForgetPassThrActivity by id and routes confirm
 * clicks to the activity's onClick(). Both views are required, so bind() fails if either is
 * absent. unbind() nulls both fields so the views are not kept after release.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class ForgetPassThrActivity$$ViewBinder<T extends ForgetPassThrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.et_password, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_modify_sure, "field 'mBtnModifySure' and method 'onClick'");
    target.mBtnModifySure = finder.castView(view, R.id.btn_modify_sure, "field 'mBtnModifySure'");
    // Repeated taps in quick succession are filtered, which limits duplicate password-change
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPassword = null;
    target.mBtnModifySure = null;
  }
}
