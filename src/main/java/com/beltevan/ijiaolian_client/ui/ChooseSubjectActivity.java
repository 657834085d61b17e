/*
 * Screen with two subject buttons. Each click opens TestQuestionActivity with the subject number
 * as "tag" (1 or 4) and its name as "bar_title". It uses the right-in and keep animations, and
 * this screen stays open underneath.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.tools.AnimationUtil;

/**
 * 理论学习: choose subject one or four for TestQuestionActivity.
 */
public class ChooseSubjectActivity extends XueCheBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_subject);
        initBackBtn();
        setTitle(R.string.title_choose_subject);
        findViewById(R.id.btn_subject_one).setOnClickListener(this);
        findViewById(R.id.btn_subject_four).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, TestQuestionActivity.class);
        if (v.getId() == R.id.btn_subject_one) {
            intent.putExtra("tag", 1);
            intent.putExtra("bar_title", getString(R.string.subject_one));
        } else {
            intent.putExtra("tag", 4);
            intent.putExtra("bar_title", getString(R.string.subject_four));
        }
        AnimationUtil.startAnimation(this, intent, R.anim.transalte_right_in, R.anim.keep);
    }
}
