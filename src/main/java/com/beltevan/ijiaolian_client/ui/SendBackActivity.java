/*
 * Sends user feedback. The complaint and advice labels work as a two-way toggle: a tap sets
 * sendType and restyles both labels. The send button checks that the text is not empty, then posts
 * it with the chosen type as request 1. Success shows a toast and closes the screen. Failure only
 * dismisses the progress dialog, so the text can be sent again.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.util.ToastUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;

/**
 * 发送反馈界面
 */
public class SendBackActivity extends XueCheBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.tv_complaint)
    TextView mTvComplaint;
    @Bind(R.id.tv_advice)
    TextView mTvAdvice;
    @Bind(R.id.et_content)
    EditText mEtContent;

    /**
     * The kind of feedback sent to the server: 1 when advice is chosen, 2 for a complaint. It
     * stays 1 until a label is tapped.
     */
    private int sendType = 1;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_back);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.send_back);
    }

    @OnClick({R.id.tv_complaint, R.id.tv_advice, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complaint:
                changeSendType(2);
                break;
            case R.id.tv_advice:
                changeSendType(1);
                break;
            case R.id.btn_send:
                if(validate()) {
                    showDialog();
                    HttpService.get().sendBack(sendType, content, this, 1);
                }
                break;
        }
    }

    private boolean validate() {
        // Read at send time, so the text posted is what the field held when the button was
        // pressed.
        content = mEtContent.getText().toString();
        if(TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, R.string.tip_input_send_back);
            return false;
        }

        return true;
    }

    /**
     * Any value other than 1 is styled as a complaint. The chosen label gets the red background
     * with white text, and the other gets the gray corner background with spiltColor text, so
     * exactly one label looks selected after any tap.
     */
    private void changeSendType(int type) {
        sendType = type;
        if(type == 1) {
            mTvComplaint.setBackgroundResource(R.drawable.bg_gray_corner);
            mTvComplaint.setTextColor(getResources().getColor(R.color.spiltColor));
            mTvAdvice.setBackgroundResource(R.drawable.bg_red_btn);
            mTvAdvice.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvAdvice.setBackgroundResource(R.drawable.bg_gray_corner);
            mTvAdvice.setTextColor(getResources().getColor(R.color.spiltColor));
            mTvComplaint.setBackgroundResource(R.drawable.bg_red_btn);
            mTvComplaint.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1://发送反馈
                ToastUtil.showShortToast(this, R.string.send_sucess);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
