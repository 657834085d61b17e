/*
 * Help screen with two entries. A click opens WebViewActivity through HelperUtil, passing the
 * entry's title and one of two PathConfig addresses.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;
import android.view.View;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.tools.HelperUtil;
import com.beltevan.ijiaolian_client.tools.PathConfig;

/**
 * 使用帮助: the sign-up guide and the app guide articles.
 */
public class HelpActivity extends XueCheBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initBackBtn();
        setTitle(R.string.title_help);
        findViewById(R.id.tv_sign_guide).setOnClickListener(this);
        findViewById(R.id.tv_app_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_guide) {
            HelperUtil.startWebviewActivity(this, getString(R.string.sign_guide), PathConfig.SIGN_GUIDE_PATH);
        } else {
            HelperUtil.startWebviewActivity(this, getString(R.string.app_guide), PathConfig.APP_GUIDE_PATH);
        }
    }
}
