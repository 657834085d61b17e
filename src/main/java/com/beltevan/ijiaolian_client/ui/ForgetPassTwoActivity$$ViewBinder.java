/*
 * Binds four views of ForgetPassTwoActivity by id: the code field, the send-code text, the tip
 * text and the next button. The send-code text and the next button share one onClick(View)
 * handler, which receives the clicked view so the activity can switch on its id. The tip text only
 * displays information and gets no listener. unbind() nulls all four fields.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class ForgetPassTwoActivity$$ViewBinder<T extends ForgetPassTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onClick'");
    target.mTvSendCode = finder.castView(view, R.id.tv_send_code, "field 'mTvSendCode'");
    // The clicked view is passed through as p0 because a single handler serves two views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // No click listener is set here, because the tip is only updated with text.
    view = finder.findRequiredView(source, R.id.tv_send_code_tip, "field 'mTvSendCodeTip'");
    target.mTvSendCodeTip = finder.castView(view, R.id.tv_send_code_tip, "field 'mTvSendCodeTip'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity drops its view references after it is released.
   */
  @Override public void unbind(T target) {
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mTvSendCodeTip = null;
    target.mBtnNext = null;
  }
}
