/*
 * Screen showing the user's course list: it sets the layout, back button and title, and does
 * nothing else.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;

/**
 * 课程单
 *
 */
public class MyCourseActivity extends XueCheBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initBackBtn();
        setTitle(R.string.my_course);
    }
}
