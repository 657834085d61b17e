/*
 * Connects MyFrag's ten view fields to the views in an inflated layout and routes a click on any
 * of them to the fragment's single onClick method. bind looks up each id in source, casts the view
 * to the field's type and stores it, then attaches a listener. unbind clears the same ten fields.
 * MyFrag reaches these through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView, so bind must run before any field is read.
 */
package com.beltevan.ijiaolian_client.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class MyFrag$$ViewBinder<T extends MyFrag> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so binding
    // stops at that view instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    // castView checks the found view against the field's declared type (ImageView here) and names
    // the field in the error if they do not match.
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap on the photo opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view on, so onClick tells the ten sources apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = finder.castView(view, R.id.iv_edit, "field 'mIvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_balance, "field 'mVMyBalance' and method 'onClick'");
    target.mVMyBalance = finder.castView(view, R.id.v_my_balance, "field 'mVMyBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_course, "field 'mVMyCourse' and method 'onClick'");
    target.mVMyCourse = finder.castView(view, R.id.v_my_course, "field 'mVMyCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_order, "field 'mVMyOrder' and method 'onClick'");
    target.mVMyOrder = finder.castView(view, R.id.v_my_order, "field 'mVMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_my_code, "field 'mVMyCode' and method 'onClick'");
    target.mVMyCode = finder.castView(view, R.id.v_my_code, "field 'mVMyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_send_back, "field 'mVSendBack' and method 'onClick'");
    target.mVSendBack = finder.castView(view, R.id.v_send_back, "field 'mVSendBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_help, "field 'mVHelp' and method 'onClick'");
    target.mVHelp = finder.castView(view, R.id.v_help, "field 'mVHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids and field names here must match MyFrag's @Bind annotations exactly; changing
    // v_sysyem_set or mVSysyemSet in only one place breaks either the lookup or compilation.
    view = finder.findRequiredView(source, R.id.v_sysyem_set, "field 'mVSysyemSet' and method 'onClick'");
    target.mVSysyemSet = finder.castView(view, R.id.v_sysyem_set, "field 'mVSysyemSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvPhoto = null;
    target.mTvName = null;
    target.mIvEdit = null;
    target.mVMyBalance = null;
    target.mVMyCourse = null;
    target.mVMyOrder = null;
    target.mVMyCode = null;
    target.mVSendBack = null;
    target.mVHelp = null;
    target.mVSysyemSet = null;
  }
}
