/*
 * Settings screen with a push-message switch and rows for phone, version and payment password. The
 * binder routes taps on all five bound views to onClick, where only the push row and its switch
 * image act: each tap flips pushMsgOn and swaps the switch image to match.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;

public class SystemSetActivity extends XueCheBaseActivity {

    @Bind(R.id.iv_state_onoff)
    ImageView mIvStateOnoff;
    @Bind(R.id.v_push_msg)
    LinearLayout mVPushMsg;
    @Bind(R.id.v_change_phone)
    LinearLayout mVChangePhone;
    @Bind(R.id.v_version)
    LinearLayout mVVersion;
    @Bind(R.id.v_pay_pass)
    LinearLayout mVPayPass;

    /**
     * The switch starts on; this flag lives only in the activity and is not read from or written
     * to storage here.
     */
    private boolean pushMsgOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        ButterKnife.bind(this);
        initBackBtn();
        setTitle(R.string.system_set);
    }

    @OnClick({R.id.v_push_msg, R.id.iv_state_onoff, R.id.v_change_phone, R.id.v_version, R.id.v_pay_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            // The row and the switch image share one toggle, so tapping either flips the same
            // state.
            case R.id.v_push_msg:
            case R.id.iv_state_onoff:
                changePushView();
                break;
            case R.id.v_change_phone:
                break;
            case R.id.v_version:
                break;
            case R.id.v_pay_pass:
                break;
        }
    }

    private void changePushView() {
        if (pushMsgOn) {
            pushMsgOn = false;
            mIvStateOnoff.setImageResource(R.drawable.state_off);
        } else {
            pushMsgOn = true;
            mIvStateOnoff.setImageResource(R.drawable.state_on);
        }
    }
}
