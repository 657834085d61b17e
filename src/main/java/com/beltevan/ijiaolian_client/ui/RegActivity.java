/*
 * Registers a new user through three server round trips, chained in onSuccess by request type.
 * Pressing send-code checks the phone field and requests a code (type 1). Its success starts a
 * CodeBtnTimer on the link and allows registration. Pressing register checks the code, password
 * and agreement, then verifies the code (type 2). That success at once sends the registration
 * (type 3) with the saved phone, password and invitation code, and the final success closes the
 * screen. Any failure only dismisses the progress dialog.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.beltevan.ijiaolian_client.tools.PathConfig;

/**
 * 用户注册界面
 */
public class RegActivity extends XueCheBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.tv_send_code)
    TextView mTvSendCode;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.et_invitation_code)
    EditText mEtInvitationCode;
    @Bind(R.id.cb_agree)
    CheckBox mCbAgree;
    @Bind(R.id.tv_user_agree)
    TextView mTvUserAgree;
    @Bind(R.id.btn_reg)
    Button mBtnReg;

    /**
     * These are read from the views when a request is made, not when its reply arrives. phone is
     * fixed at the last send-code press; the other three are fixed at the last register press.
     */
    private String phone;
    private String code;
    private String pass;
    private String invitaionCode;

    /**
     * Becomes true only after a code has been sent successfully. Until then validateReg refuses to
     * go on.
     */
    private boolean isSendCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        initViewInfo();
    }

    private void initViewInfo() {
        setTitle(R.string.reg);
        initBackBtn();
        // setFlags replaces every paint flag with underline alone, so the next line turns
        // anti-aliasing back on.
        mTvUserAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvUserAgree.getPaint().setAntiAlias(true);
    }

    @OnClick({R.id.tv_send_code, R.id.tv_user_agree, R.id.btn_reg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if(validateCode()) {
                    showDialog();
                    HttpService.get().sendCode(phone, "1", this, 1);
                }
                break;
            case R.id.tv_user_agree:
                Intent intent = new Intent(RegActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.service));
                intent.putExtra("url", PathConfig.SERVICE_PATH);
                startActivity(intent);
                break;
            case R.id.btn_reg:
                if(validateReg()) {
                    showDialog();
                    HttpService.get().verifyCode(phone, "1", code, RegActivity.this, 2);
                }
                break;
        }
    }

    private boolean validateReg() {
        if(!isSendCode) {
            ToastUtil.showShortToast(this, R.string.tip_send_code_first);
            return false;
        }

        code = mEtCode.getText().toString();
        if(TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast(this, R.string.code_tip);
            return false;
        }

        pass = mEtPassword.getText().toString();
        if(TextUtils.isEmpty(pass)) {
            ToastUtil.showShortToast(this, R.string.pass_hint);
            return false;
        }

        if(!mCbAgree.isChecked()) {
            ToastUtil.showShortToast(this, R.string.agree_check);
            return false;
        }

        // The invitation code is optional. It is read without a check and may be empty.
        invitaionCode = mEtInvitationCode.getText().toString();
        return true;
    }

    private boolean validateCode() {
        phone = mEtPhone.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, R.string.tel_hint);
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(String data, int type) {
        switch (type) {
            case 1://验证码
                ToastUtil.showShortToast(this, R.string.send_code_success);
                new CodeBtnTimer(mTvSendCode, getString(R.string.send_code), this).start();
                isSendCode = true;
                stopDialog();
                break;
            case 2://验证验证码
                // Case 2 does not stop the dialog shown for verification, so it stays up through
                // this call. phone comes from the send-code step, so editing the phone field after
                // a code was sent does not change the number registered.
                HttpService.get().reg(phone, pass, invitaionCode, RegActivity.this, 3);
                break;
            case 3:
                ToastUtil.showShortToast(this, R.string.tip_reg_success);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
