/*
 * Shows the user's profile page: a photo, a nickname and a column of entries that open other
 * screens. When the view is created, the fragment binds its views, shows the host's progress
 * dialog and asks HttpService for user info with request type 1; onSuccess or onFail then closes
 * the dialog. A type-1 reply is parsed for its player object, stored through LocalParameter and
 * drawn by initViewInfo, which also runs when UserInfoActivity returns. The host must be
 * MainActivity, because its dialog and tab handling are called directly.
 */
package com.beltevan.ijiaolian_client.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.pojo.UserInfo;
import com.beltevan.ijiaolian_client.tools.ImgUtils;
import com.beltevan.ijiaolian_client.tools.LocalParameter;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.ui.HelpActivity;
import com.beltevan.ijiaolian_client.ui.MainActivity;
import com.beltevan.ijiaolian_client.ui.MyBalanceActivity;
import com.beltevan.ijiaolian_client.ui.MyCodeActivity;
import com.beltevan.ijiaolian_client.ui.MyCourseActivity;
import com.beltevan.ijiaolian_client.ui.SendBackActivity;
import com.beltevan.ijiaolian_client.ui.SystemSetActivity;
import com.beltevan.ijiaolian_client.ui.UserInfoActivity;

/**
 * Implements IHttpCallSuccessed so it can pass itself as the request callback; the int type in
 * each callback is the number given with the request.
 */
public class MyFrag extends Fragment implements IHttpCallSuccessed {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null in onDestroyView; they are null
     * outside that span.
     */
    @Bind(R.id.iv_photo)
    ImageView mIvPhoto;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.iv_edit)
    ImageView mIvEdit;
    @Bind(R.id.v_my_balance)
    LinearLayout mVMyBalance;
    @Bind(R.id.v_my_course)
    LinearLayout mVMyCourse;
    @Bind(R.id.v_my_order)
    LinearLayout mVMyOrder;
    @Bind(R.id.v_my_code)
    LinearLayout mVMyCode;
    @Bind(R.id.v_send_back)
    LinearLayout mVSendBack;
    @Bind(R.id.v_help)
    LinearLayout mVHelp;
    @Bind(R.id.v_sysyem_set)
    LinearLayout mVSysyemSet;
    private View mView;
    /**
     * Taken in onCreateView by casting getActivity; a host of any other class makes that cast
     * throw ClassCastException.
     */
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.frag_my, null);
        // Binding must come before initDataInfo, because the reply leads to initViewInfo, which
        // writes to mTvName and mIvPhoto.
        ButterKnife.bind(this, mView);
        mainActivity = (MainActivity) getActivity();
        // Each creation of the view sends a new request, so coming back to this fragment after its
        // view was destroyed reloads the profile.
        initDataInfo();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a request can still answer after this, which is why onSuccess
        // checks getView first.
        ButterKnife.unbind(this);
    }

    public void initDataInfo() {
        // The dialog opened here is closed by onSuccess or onFail, and both call stopDialog before
        // doing anything else.
        mainActivity.showDialog();
        // The 1 comes back as type in onSuccess and onFail; onSuccess handles only that value.
        HttpService.get().userInfo(this, 1);
    }

    @OnClick({R.id.iv_photo, R.id.tv_name, R.id.iv_edit, R.id.v_my_balance, R.id.v_my_course, R.id.v_my_order, R.id.v_my_code, R.id.v_send_back, R.id.v_help, R.id.v_sysyem_set})
    public void onClick(View view) {
        switch (view.getId()) {
            // All three views fall through to the same intent.
            case R.id.iv_photo:
            case R.id.tv_name:
            case R.id.iv_edit:
                // 我的信息
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Started for a result with request code 99, so onActivityResult can redraw the
                // name and photo after an edit.
                startActivityForResult(intent, 99);
                break;
            case R.id.v_my_balance:
                // 我的余额
                intent = new Intent(getActivity(), MyBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.v_my_order:
                // 我的订单: the order tab of the main screen
                mainActivity.onClick(mainActivity.findViewById(R.id.ll_my_order));
                break;
            case R.id.v_my_course:
                // 我的课程
                intent = new Intent(getActivity(), MyCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.v_my_code:
                // 我的邀请码
                intent = new Intent(getActivity(), MyCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.v_send_back:
                // 意见反馈
                intent = new Intent(getActivity(), SendBackActivity.class);
                startActivity(intent);
                break;
            case R.id.v_help:
                // 使用帮助
                intent = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.v_sysyem_set:
                // 系统设置
                intent = new Intent(getActivity(), SystemSetActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 数据填充
     */
    private void initViewInfo() {
        // Reads the stored copy rather than a reply, so it also works from onActivityResult, where
        // no request was made.
        UserInfo userInfo = LocalParameter.get().getUserInfo();
        mTvName.setText(userInfo.getNickname());
        // header_img is passed through PathConfig.addBaseImgPath before ImgUtils loads the result
        // into mIvPhoto.
        ImgUtils.get().displayHeadImg(mIvPhoto, PathConfig.addBaseImgPath(userInfo.getHeader_img()));
    }

    @Override
    public void onSuccess(String data, int type) {
        // Closes the dialog whatever type came back.
        mainActivity.stopDialog();
        switch (type) {
            case 1:
                // The player field holds the user object; for example, a reply
                // {"player":{"nickname":"A"}} yields a UserInfo whose nickname is A.
                JSONObject jsonObject = JSON.parseObject(data);
                UserInfo userInfo = JSON.parseObject(jsonObject.getString("player"), UserInfo.class);
                // Null when the reply has no player, and then nothing is saved or shown.
                if (userInfo != null) {
                    // Any id in the reply is overwritten with 1 before saving.
                    userInfo.setId(1);
                    LocalParameter.get().saveUserInfo(userInfo);
                    // After the view was destroyed, the stored copy is shown when it is created again.
                    if (getView() != null) {
                        initViewInfo();
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // Shows no error and leaves the name and photo as they were.
        mainActivity.stopDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for request 99 counts, including a cancel, so the stored profile is
        // redrawn either way.
        if (requestCode == 99) {
            initViewInfo();
        }
    }
}
