/*
 * Binds four views of UserInfoActivity's layout by id into the activity's fields. Clicks on the
 * photo, the nickname row and the exit button are routed to the activity's single onClick, which
 * switches on the view id. Each lookup is required and carries a description of the field and
 * method it serves. unbind nulls the same four fields, so they must not be used after unbinding.
 */
package com.beltevan.ijiaolian_client.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltevan.ijiaolian_client.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method that depend on this view, for the
        // error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
        target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
        // The debouncing listener drops clicks that arrive in quick succession before forwarding
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The nickname text gets a field only, with no click handler.
        view = finder.findRequiredView(source, R.id.tv_my_nick_name, "field 'mTvMyNickName'");
        target.mTvMyNickName = finder.castView(view, R.id.tv_my_nick_name, "field 'mTvMyNickName'");

        view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'mBtnExitLogin' and method 'onClick'");
        target.mBtnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'mBtnExitLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.v_update_nick_name, "field 'mVUpdateNickName' and method 'onClick'");
        target.mVUpdateNickName = finder.castView(view, R.id.v_update_nick_name, "field 'mVUpdateNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the target's references to the views.
        target.mIvPhoto = null;
        target.mTvMyNickName = null;
        target.mBtnExitLogin = null;
        target.mVUpdateNickName = null;
    }
}
