/*
 * Binds MyTeahcerFrag's one grid field to gv_my_teacher in the given layout, failing if that id is
 * absent, and clears the field in unbind; no click handlers are attached.
 */
package com.beltevan.ijiaolian_client.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.beltevan.ijiaolian_client.R;

public class MyTeahcerFrag$$ViewBinder<T extends MyTeahcerFrag> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_my_teacher, "field 'mGvMyTeacher'");
    target.mGvMyTeacher = finder.castView(view, R.id.gv_my_teacher, "field 'mGvMyTeacher'");
  }

  @Override
  public void unbind(T target) {
    target.mGvMyTeacher = null;
  }
}
