/*
 * Middle step of password recovery, for a number forwarded in the "phone" extra. A tap on the
 * send-code text asks for a fresh code of kind "3" with request tag 1. The next button validates
 * the typed code and verifies it with tag 2. onSuccess branches on the tag: tag 1 shows a toast
 * and starts a CodeBtnTimer on the send-code text, and tag 2 forwards the phone number to
 * ForgetPassThrActivity and closes this screen. Every path that shows the dialog closes it in
 * onSuccess or onFail.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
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
import com.beltevan.ijiaolian_client.tools.CodeBtnTimer;

public class ForgetPassTwoActivity extends XueCheBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.tv_send_code)
    TextView mTvSendCode;
    @Bind(R.id.tv_send_code_tip)
    TextView mTvSendCodeTip;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    /**
     * Comes from the intent extra and is used for the tip text and for both requests.
     */
    private String phone;
    /**
     * Filled by validate() just before the verify request uses it.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_two);
        ButterKnife.bind(this);
        phone=getStringExtra("phone");
        setTitle(R.string.vify_code);
        initBackBtn();
        initDataInfo();
    }

    private void initDataInfo() {
        // The phone number is placed into the send_code_tip format string, telling the user where
        // the code went.
        mTvSendCodeTip.setText(String.format(getString(R.string.send_code_tip), phone));
    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                showDialog();
                // Resending uses the same kind "3" as step one, so the code matches what
                // verifyCode checks.
                HttpService.get().sendCode(phone,"3",this,1);
                break;
            case R.id.btn_next:
                if(validate()){
                    showDialog();
                    // Tag 2 separates the verify result from a resend result, because both arrive
                    // in the same onSuccess.
                    HttpService.get().verifyCode(phone,"3",code,this,2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证验证码
     * @return 判断结果
     */
    private boolean validate() {
        boolean isSuccess = true;
        // Only emptiness is checked. The server decides whether the code is correct.
        code = mEtCode.getText().toString();

        if (TextUtils.isEmpty(code)) {
            isSuccess = false;
            ToastUtil.showShortToast(ForgetPassTwoActivity.this, R.string.code_tip);
            return isSuccess;
        }

        return isSuccess;
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                ToastUtil.showShortToast(ForgetPassTwoActivity.this,R.string.send_code_success);
                // A new timer is created on each successful send and is given the send-code view
                // and the resend label.
                new CodeBtnTimer(mTvSendCode,getString(R.string.resend_code),this).start();
                break;
            case 2:
                Intent intent=new Intent(ForgetPassTwoActivity.this,ForgetPassThrActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                // Finishing removes this step, so going back from the password screen does not
                // return here.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // On failure the user can resend the code or edit it and try again.
        stopDialog();
    }
}
