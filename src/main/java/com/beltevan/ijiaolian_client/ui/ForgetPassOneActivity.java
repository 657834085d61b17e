/*
 * First step of password recovery. A tap on next checks that a phone number was typed, shows a
 * progress dialog and asks HttpService to send a code of kind "3" with request tag 1. The result
 * comes back through onSuccess or onFail, and both close the dialog. Only tag 1 is acted on: the
 * number is forwarded to ForgetPassTwoActivity and this screen closes.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.util.ToastUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;

public class ForgetPassOneActivity extends XueCheBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    /**
     * Filled by validate() and read again in onSuccess, so it holds the text as of the last
     * validated tap.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_one);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.forget_pass);
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        if(validate()){
            // The dialog opens before the request and is closed in both onSuccess and onFail, so
            // each request ends with it hidden.
            showDialog();
            HttpService.get().sendCode(phone,"3",this,1);
        }

    }

    /**
     * 验证手机号码
     *
     * @return 判断结果
     */
    private boolean validate() {
        boolean isSuccess = true;
        // Only emptiness is checked. Any non-empty text, for example "abc", passes and is sent
        // unchanged.
        phone = mEtPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            isSuccess = false;
            ToastUtil.showShortToast(ForgetPassOneActivity.this, R.string.tel_hint);
            return isSuccess;
        }

        return isSuccess;
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                ToastUtil.showShortToast(ForgetPassOneActivity.this, R.string.send_code_success);
                Intent intent = new Intent(ForgetPassOneActivity.this, ForgetPassTwoActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                // Finishing removes this step from the back stack, so going back from the next
                // step skips it.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // On failure the user stays on this screen and can tap next again.
        stopDialog();
    }
}
