/*
 * Binds TeacherListActivity's search button, search text field and pull-to-refresh grid to views
 * found by id in the given source, each required. Only the search button gets a click listener, a
 * debouncing one that calls the activity's no-argument onClick; unbind nulls the three fields.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class TeacherListActivity$$ViewBinder<T extends com.beltevan.ijiaolian_client.ui.TeacherListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listener is attached right after mTvSearch is found, before view is reused for the text
    // field.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_search_text, "field 'mEtSearchText'");
    target.mEtSearchText = finder.castView(view, R.id.et_search_text, "field 'mEtSearchText'");
    view = finder.findRequiredView(source, R.id.gv_teacher_list, "field 'mGvTeacherList'");
    target.mGvTeacherList = finder.castView(view, R.id.gv_teacher_list, "field 'mGvTeacherList'");
  }

  @Override public void unbind(T target) {
    target.mTvSearch = null;
    target.mEtSearchText = null;
    target.mGvTeacherList = null;
  }
}
