/*
 * Screen showing the user's balance: it sets the layout, back button and title, and does nothing
 * else.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;

/**
 * 我的余额
 *
 */
public class MyBalanceActivity extends XueCheBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initBackBtn();
        setTitle(R.string.my_balance);
    }
}
