/*
 * Binds the main screen's views into MainActivity's fields and connects their clicks. bind runs
 * through the layout one id at a time: it looks the view up, casts it into the matching target
 * field and, for the four tab containers and the two buttons, attaches a listener that forwards to
 * target.onClick. unbind nulls the same fourteen fields and leaves the listeners in place.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class MainActivity$$ViewBinder<T extends com.beltevan.ijiaolian_client.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field when the id is absent from the
   * inflated layout, so the whole bind aborts rather than leaving a field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener is always set on the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Icon and label views get fields only; clicks on the tab reach onClick through their
    // container's listener.
    view = finder.findRequiredView(source, R.id.iv_home, "field 'mIvHome'");
    target.mIvHome = finder.castView(view, R.id.iv_home, "field 'mIvHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.tv_home, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
    target.mLlHome = finder.castView(view, R.id.ll_home, "field 'mLlHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_teacher, "field 'mIvMyTeacher'");
    target.mIvMyTeacher = finder.castView(view, R.id.iv_my_teacher, "field 'mIvMyTeacher'");
    view = finder.findRequiredView(source, R.id.tv_my_teacher, "field 'mTvMyTeacher'");
    target.mTvMyTeacher = finder.castView(view, R.id.tv_my_teacher, "field 'mTvMyTeacher'");
    view = finder.findRequiredView(source, R.id.ll_my_teacher, "field 'mLlMyTeacher' and method 'onClick'");
    target.mLlMyTeacher = finder.castView(view, R.id.ll_my_teacher, "field 'mLlMyTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_order, "field 'mIvMyOrder'");
    target.mIvMyOrder = finder.castView(view, R.id.iv_my_order, "field 'mIvMyOrder'");
    view = finder.findRequiredView(source, R.id.tv_my_order, "field 'mTvMyOrder'");
    target.mTvMyOrder = finder.castView(view, R.id.tv_my_order, "field 'mTvMyOrder'");
    view = finder.findRequiredView(source, R.id.ll_my_order, "field 'mLlMyOrder' and method 'onClick'");
    target.mLlMyOrder = finder.castView(view, R.id.ll_my_order, "field 'mLlMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my, "field 'mIvMy'");
    target.mIvMy = finder.castView(view, R.id.iv_my, "field 'mIvMy'");
    view = finder.findRequiredView(source, R.id.tv_my, "field 'mTvMy'");
    target.mTvMy = finder.castView(view, R.id.tv_my, "field 'mTvMy'");
    view = finder.findRequiredView(source, R.id.ll_my, "field 'mLlMy' and method 'onClick'");
    target.mLlMy = finder.castView(view, R.id.ll_my, "field 'mLlMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity holds no stale view references; the views themselves
   * keep their click listeners.
   */
  @Override
  public void unbind(T target) {
    target.mBtnRight = null;
    target.mIvHome = null;
    target.mTvHome = null;
    target.mLlHome = null;
    target.mIvMyTeacher = null;
    target.mTvMyTeacher = null;
    target.mLlMyTeacher = null;
    target.mBtnAdd = null;
    target.mIvMyOrder = null;
    target.mTvMyOrder = null;
    target.mLlMyOrder = null;
    target.mIvMy = null;
    target.mTvMy = null;
    target.mLlMy = null;
  }
}
