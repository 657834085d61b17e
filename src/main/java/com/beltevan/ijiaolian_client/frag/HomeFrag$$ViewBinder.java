/*
 * ButterKnife binder for HomeFrag. bind looks up each view by id in source, casts it, and stores
 * it in the matching package-visible field of the fragment. For the eight ids listed in HomeFrag's
 * @OnClick, it also attaches a listener that forwards to target.onClick, where one switch on the
 * view id decides what to do. HomeFrag calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView. unbind clears every field that bind set, which is why code
 * running after the view is gone finds these fields null. Renaming a field or id in HomeFrag
 * requires the matching change here.
 */
package com.beltevan.ijiaolian_client.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.base.library.base.view.UnScrollGridView;
import com.beltevan.ijiaolian_client.R;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class HomeFrag$$ViewBinder<T extends HomeFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the inflated layout. The description
   * string names the field and method in that exception's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_sign_to, "field 'mVSignTo' and method 'onClick'");
    target.mVSignTo = finder.castView(view, R.id.v_sign_to, "field 'mVSignTo'");
    // ButterKnife's DebouncingOnClickListener drops a click until its posted re-enable has run, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_book_learn_car, "field 'mVBookLearnCar' and method 'onClick'");
    target.mVBookLearnCar = finder.castView(view, R.id.v_book_learn_car, "field 'mVBookLearnCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_book_partner_training, "field 'mVBookPartnerTraining' and method 'onClick'");
    target.mVBookPartnerTraining = finder.castView(view, R.id.v_book_partner_training, "field 'mVBookPartnerTraining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_theory_learn_car, "field 'mVTheoryLearnCar' and method 'onClick'");
    target.mVTheoryLearnCar = finder.castView(view, R.id.v_theory_learn_car, "field 'mVTheoryLearnCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_driving_test_uber, "field 'mVDrivingTestUber' and method 'onClick'");
    target.mVDrivingTestUber = finder.castView(view, R.id.v_driving_test_uber, "field 'mVDrivingTestUber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_examination_room_test, "field 'mVExaminationRoomTest' and method 'onClick'");
    target.mVExaminationRoomTest = finder.castView(view, R.id.v_examination_room_test, "field 'mVExaminationRoomTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner ViewFlow and its indicator get fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.viewflow, "field 'mViewflow'");
    target.mViewflow = finder.castView(view, R.id.viewflow, "field 'mViewflow'");
    view = finder.findRequiredView(source, R.id.viewflowindic, "field 'mViewflowindic'");
    target.mViewflowindic = finder.castView(view, R.id.viewflowindic, "field 'mViewflowindic'");
    view = finder.findRequiredView(source, R.id.tv_choicest_more, "field 'mTvChoicestMore' and method 'onClick'");
    target.mTvChoicestMore = finder.castView(view, R.id.tv_choicest_more, "field 'mTvChoicestMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_choicest, "field 'mGvChoicest'");
    target.mGvChoicest = finder.castView(view, R.id.gv_choicest, "field 'mGvChoicest'");
    view = finder.findRequiredView(source, R.id.tv_hotest_more, "field 'mTvHotestMore' and method 'onClick'");
    target.mTvHotestMore = finder.castView(view, R.id.tv_hotest_more, "field 'mTvHotestMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_hotest, "field 'mGvHotest'");
    target.mGvHotest = finder.castView(view, R.id.gv_hotest, "field 'mGvHotest'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'mSvMain'");
    target.mSvMain = finder.castView(view, R.id.sv_main, "field 'mSvMain'");
    view = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    // mVSplit is declared as a plain View, so no cast is needed.
    target.mVSplit = view;
  }

  @Override public void unbind(T target) {
    // All fourteen fields are nulled, but the click listeners stay attached to the detached views.
    target.mVSignTo = null;
    target.mVBookLearnCar = null;
    target.mVBookPartnerTraining = null;
    target.mVTheoryLearnCar = null;
    target.mVDrivingTestUber = null;
    target.mVExaminationRoomTest = null;
    target.mViewflow = null;
    target.mViewflowindic = null;
    target.mTvChoicestMore = null;
    target.mGvChoicest = null;
    target.mTvHotestMore = null;
    target.mGvHotest = null;
    target.mSvMain = null;
    target.mVSplit = null;
  }
}
