package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;

/**
 * 我的邀请码
 */
public class MyCodeActivity extends XueCheBaseActivity {

    /**
     * Invite code screen: shows its layout with a back button and a title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        initBackBtn();
        setTitle(R.string.title_my_code);
    }
}
