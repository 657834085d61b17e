/*
 * Last step of password recovery. It takes the phone number from the "phone" extra and reads the
 * new password. A confirm tap validates the password, shows a dialog and calls editPassword with
 * request tag 1. When tag 1 succeeds, a success toast is shown and the screen closes; on failure
 * only the dialog closes.
 */
package com.beltevan.ijiaolian_client.ui;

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

public class ForgetPassThrActivity extends XueCheBaseActivity implements IHttpCallSuccessed{

    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.btn_modify_sure)
    Button mBtnModifySure;
    /**
     * Set once in onCreate from the extra that ForgetPassTwoActivity supplies, and sent unchanged
     * with every confirm tap.
     */
    private String phone;
    private String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_three);
        ButterKnife.bind(this);
        // Read before any click can occur, so onClick always has the forwarded number available.
        phone=getStringExtra("phone");
        initBackBtn();
        setTitle(R.string.set_new_pass);
    }

    @OnClick(R.id.btn_modify_sure)
    public void onClick() {
        if(validate()){
            showDialog();
            HttpService.get().editPassword(phone,pass,this,1);
        }
    }

    /**
     * 验证密码
     * @return 判断结果
     */
    private boolean validate() {
        boolean isSuccess = true;
        // Only emptiness is checked. No length or confirmation rule applies here.
        pass = mEtPassword.getText().toString();

        if (TextUtils.isEmpty(pass)) {
            isSuccess = false;
            ToastUtil.showShortToast(ForgetPassThrActivity.this, R.string.pass_hint);
            return isSuccess;
        }

        return isSuccess;
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                ToastUtil.showShortToast(ForgetPassThrActivity.this,R.string.look_pass_success);
                // Both earlier recovery screens finished themselves, so closing here returns to
                // whatever screen started the flow, such as LoginActivity.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
