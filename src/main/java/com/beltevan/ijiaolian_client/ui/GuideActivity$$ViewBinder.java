/*
 * Binds the guide ViewPager by id into GuideActivity and clears that field again in unbind().
 * bind() fails if the pager is missing.
 */
package com.beltevan.ijiaolian_client.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.beltevan.ijiaolian_client.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_default, "field 'mViewpagerDefault'");
    target.mViewpagerDefault = finder.castView(view, R.id.viewpager_default, "field 'mViewpagerDefault'");
  }

  @Override public void unbind(T target) {
    target.mViewpagerDefault = null;
  }
}
