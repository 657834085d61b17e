/*
 * Lets the user change their nickname. The field starts filled with the locally stored nickname.
 * The Finish button checks that the text is not empty, shows a progress dialog and sends the name
 * to the server as request type 1. On success the same value is written into the stored UserInfo,
 * a toast confirms it and the screen closes. On failure only the dialog is dismissed, so the text
 * stays for another try.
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
import com.beltevan.ijiaolian_client.pojo.UserInfo;
import com.beltevan.ijiaolian_client.tools.LocalParameter;

public class NickNameActivity extends XueCheBaseActivity implements IHttpCallSuccessed {

    @Bind(R.id.et_nick_name)
    EditText mEtNickName;
    @Bind(R.id.btn_right)
    Button mBtnRight;

    /**
     * validateInput captures this value when the request is sent. onSuccess stores this value, not
     * whatever the field holds when the reply arrives.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        ButterKnife.bind(this);

        initBackBtn();
        setTitle(R.string.my_nick_name);
        setRightText(R.string.finish);

        initViewInfo();
    }

    @OnClick(R.id.btn_right)
    public void onClick() {
        if(validateInput()) {
            showDialog();
            HttpService.get().editNickName(nickName, this, 1);
        }
    }

    private boolean validateInput() {
        nickName = mEtNickName.getText().toString();
        // Only null or zero-length text is rejected. A name of a single space has length 1 and
        // passes.
        if(TextUtils.isEmpty(nickName)) {
            ToastUtil.showShortToast(this, R.string.tip_input_nick_name);
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
        switch (type) {
            case 1://修改昵称
                UserInfo userInfo = LocalParameter.get().getUserInfo();
                userInfo.setNickname(nickName);
                LocalParameter.get().saveUserInfo(userInfo);
                ToastUtil.showShortToast(this, R.string.tip_update_nickname_success);
                finish();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }

    private void initViewInfo() {
        UserInfo userInfo = LocalParameter.get().getUserInfo();
        mEtNickName.setText(userInfo.getNickname());
    }
}
