/*
 * Login screen. The login button validates the phone and password, shows a dialog and calls login
 * with request tag 1. The registration and forgot-password texts only open RegActivity or
 * ForgetPassOneActivity. On tag 1 success the response JSON is parsed, its "rand" value is stored
 * through ShareUtils, and its "player" object is parsed into UserInfo and saved through
 * LocalParameter. The screen then sets result code 99 and finishes. Both callbacks close the
 * dialog.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.ToastUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.pojo.UserInfo;
import com.beltevan.ijiaolian_client.tools.LocalParameter;
import com.beltevan.ijiaolian_client.tools.ShareUtils;

public class LoginActivity extends XueCheBaseActivity implements IHttpCallSuccessed {
    /**
     * Passed to setResult on a successful login, so a caller that started this screen for a result
     * receives 99 as the result code.
     */
    public static final int LOGIN_SUCESS_CODE=99;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_password)
    EditText mEtPassword;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_reg)
    TextView mTvReg;
    @Bind(R.id.tv_forget_pass)
    TextView mTvForgetPass;
    /**
     * phone and pass are filled by validate() and read by the login request in onClick.
     */
    private String phone;
    private String pass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle(R.string.login);
        initBackBtn();

    }

    @OnClick({R.id.btn_login, R.id.tv_reg, R.id.tv_forget_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (validate()) {
                    showDialog();
                    HttpService.get().login(phone, pass, this, 1);
                }
                break;
            case R.id.tv_reg:
                // Neither navigation target finishes this screen, so going back returns to login.
                Intent intent=new Intent(LoginActivity.this,RegActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pass:
                Intent intentForget=new Intent(LoginActivity.this,ForgetPassOneActivity.class);
                startActivity(intentForget);
                break;
        }
    }

    /**
     * 验证手机号码和密码
     *
     * @return 判断结果
     */
    private boolean validate() {
        // Starts as false so that both early returns report failure.
        boolean isSuccess = false;
        phone = mEtPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(LoginActivity.this, R.string.tel_hint);
            return isSuccess;
        } else {
            // The password is read only after the phone is non-empty, so an empty phone is
            // reported first.
            pass = mEtPassword.getText().toString();
            if (TextUtils.isEmpty(pass)) {
                ToastUtil.showShortToast(LoginActivity.this, R.string.pass_hint);
                return isSuccess;
            } else {
                return true;
            }

        }
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1:
                // If parsing yields null, nothing is saved and the screen stays open with the
                // dialog closed.
                JSONObject objData = JSON.parseObject(data);
                if (objData != null) {
                    String rand=objData.getString("rand");
                    // The "rand" value is stored under the same key name before the user info is
                    // saved.
                    ShareUtils.getInstance().saveString("rand", rand);

                    UserInfo userInfo= JSON.parseObject(objData.getString("player"),UserInfo.class);
                    // The id is set to 1 before saving, whatever the server returned for it.
                    userInfo.setId(1);
                    LocalParameter.get().saveUserInfo(userInfo);
                    // The result is set before finish() so the caller receives it when this screen
                    // closes.
                    setResult(LOGIN_SUCESS_CODE);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // On failure nothing is stored and the user can correct the fields and retry.
        stopDialog();
    }

}
