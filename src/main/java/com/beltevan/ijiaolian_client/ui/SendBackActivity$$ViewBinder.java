/*
 * Connects SendBackActivity's complaint label, advice label, content field and send button to its
 * fields. The binding fails with the quoted description if an id is missing or a view has the
 * wrong type. The two labels and the button each get a debouncing listener that passes the clicked
 * view to onClick(View), which picks the action by id. unbind sets all four fields to null.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class SendBackActivity$$ViewBinder<T extends SendBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_complaint, "field 'mTvComplaint' and method 'onClick'");
    target.mTvComplaint = finder.castView(view, R.id.tv_complaint, "field 'mTvComplaint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_advice, "field 'mTvAdvice' and method 'onClick'");
    target.mTvAdvice = finder.castView(view, R.id.tv_advice, "field 'mTvAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content field gets no listener. Its text is read only when send is pressed.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvComplaint = null;
    target.mTvAdvice = null;
    target.mEtContent = null;
    target.mBtnSend = null;
  }
}
