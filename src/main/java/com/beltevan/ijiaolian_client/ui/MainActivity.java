/*
 * Hosts the app's four tabs, each a fragment shown inside frame_content, and the bottom bar that
 * marks the selected one. Each tab handler highlights its icon and label, creates its fragment on
 * first use, swaps it in with switchContent and records it in lastClickFrag, which the next switch
 * needs in order to hide it. The "my" tab first checks login; if the user is not logged in it
 * opens LoginActivity for a result, and a successful login opens the tab. The add button shows a
 * popup menu above itself, and pressing back twice within two seconds exits the process.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.util.SystemUtil;
import com.base.library.util.ToastUtil;
import com.base.library.util.ToolUtils;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.frag.HomeFrag;
import com.beltevan.ijiaolian_client.frag.MyFrag;
import com.beltevan.ijiaolian_client.frag.MyOrderFrag;
import com.beltevan.ijiaolian_client.frag.MyTeahcerFrag;

/**
 * 主页面
 */
public class MainActivity extends XueCheBaseActivity {
    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    public static final int MY_CLICK = 1;

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate, and null before that.
     */
    @Bind(R.id.iv_home)
    ImageView mIvHome;
    @Bind(R.id.tv_home)
    TextView mTvHome;
    @Bind(R.id.ll_home)
    LinearLayout mLlHome;

    @Bind(R.id.iv_my_teacher)
    ImageView mIvMyTeacher;
    @Bind(R.id.tv_my_teacher)
    TextView mTvMyTeacher;
    @Bind(R.id.ll_my_teacher)
    LinearLayout mLlMyTeacher;
    @Bind(R.id.btn_add)
    Button mBtnAdd;
    @Bind(R.id.btn_right)
    Button mBtnRight;
    @Bind(R.id.iv_my_order)
    ImageView mIvMyOrder;
    @Bind(R.id.tv_my_order)
    TextView mTvMyOrder;
    @Bind(R.id.ll_my_order)
    LinearLayout mLlMyOrder;
    @Bind(R.id.iv_my)
    ImageView mIvMy;
    @Bind(R.id.tv_my)
    TextView mTvMy;
    @Bind(R.id.ll_my)
    LinearLayout mLlMy;
    /**
     * Selected and normal tab label colours, read in initViews before the first updateTextAndIcon
     * call uses them.
     */
    int colorOrage, colorTextColor;
    /**
     * Time of the last back press that showed the exit tip; starting at 0 makes the first press
     * always show the tip.
     */
    private long exitTime = 0;
    private HomeFrag homeFrag;
    private MyTeahcerFrag myTeahcerFrag;
    private MyOrderFrag myOrderFrag;
    private MyFrag myFrag;
    /**
     * The fragment currently on screen, null until the first tab is shown, in which case
     * switchContent only adds.
     */
    private Fragment lastClickFrag;


    /**
     * The back key never reaches super, so it cannot close the screen on its own. For example, a
     * press at 10000 ms shows the tip; a second press at 11500 ms is 1500 ms later, not over 2000,
     * and exits; a press at 12500 ms would show the tip again instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored: the home tab is added afresh, so none overlap it.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Binding must come before initViews, which reads the bound tab views.
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * The colours are read before homeClick, so the first highlight has them, and the home
     * fragment is added as the first content.
     */
    private void initViews() {
        setLeftGone();
        colorOrage = getResources().getColor(R.color.orage);
        colorTextColor = getResources().getColor(R.color.textColor);
        homeClick();
    }

    /**
     * Routes every bound click by view id to the matching tab handler or button action.
     */
    @OnClick({R.id.ll_home, R.id.ll_my_teacher, R.id.ll_my_order, R.id.ll_my, R.id.btn_add, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                homeClick();
                break;
            case R.id.ll_my_teacher:
                myTeacherClick();
                break;
            case R.id.ll_my_order:
                myOrderClick();
                break;
            case R.id.ll_my:
                myClick();
                break;
            case R.id.btn_add:
                // While showPop is false the popup opens and the button switches to its pressed
                // drawable; otherwise the popup is dismissed, which runs the dismiss listener.
                if (!showPop){
                showPopwindon(view);
                mBtnAdd.setBackgroundResource(R.drawable.btn_corss_click);
                }else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.btn_right:
                // The right button only shows a toast for now.
                ToastUtil.showShortToast(this, "消息中心");
                break;
        }
    }

    /**
     * Read by the add button to choose between opening and dismissing the popup; the dismiss
     * listener sets it back to false.
     */
    private boolean showPop = false;

    /**
     * Builds the popup once, then reuses it on later calls. The content is as wide as the phone
     * and 55 dp shorter than the screen, and its six entries share popClickListener. On every call
     * it sets up focus and outside touch, places the window just above the button, and replaces
     * the dismiss listener.
     */
    private void showPopwindon(View view) {
        // 利用layoutInflater获得View
        if (popupWindow == null) {
            View mMoreWindow = View.inflate(this, R.layout.pop_tab_mid,null);
            popupWindow = new PopupWindow(mMoreWindow, SystemUtil.getPhoneWidth(this), ToolUtils.getScreenHeight(this) - ToolUtils.dip2px(this, 55));
            mVWantSignToLearnDriving = mMoreWindow.findViewById(R.id.v_want_sign_to_learn_driving);
            mVWantBookPartnerTraining = mMoreWindow.findViewById(R.id.v_want_book_partner_training);
            mVWantTrain = mMoreWindow.findViewById(R.id.v_want_train);
            mVExmaUber = mMoreWindow.findViewById(R.id.v_exma_uber);
            mVWantExamRoom = mMoreWindow.findViewById(R.id.v_want_exam_room);
            mVBack = mMoreWindow.findViewById(R.id.v_back);

            mVWantSignToLearnDriving.setOnClickListener(popClickListener);
            mVWantBookPartnerTraining.setOnClickListener(popClickListener);
            mVWantTrain.setOnClickListener(popClickListener);
            mVExmaUber.setOnClickListener(popClickListener);
            mVWantExamRoom.setOnClickListener(popClickListener);
            mVBack.setOnClickListener(popClickListener);

        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow only closes on an outside touch or the back key when it has a background, so
        // an empty drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        // The window's top is set one popup height above the button's top edge. For example, a
        // button at y 1800 with a popup 1700 high puts the popup at y 100.
        view.getLocationOnScreen(location);
        // 在控件上方显示
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0], location[1]-popupWindow.getHeight());

        //当窗口消失之后，恢复按钮背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPop=false;
                mBtnAdd.setBackgroundResource(R.drawable.btn_corss);
            }
        });
    }

    /**
     * Null until the first showPopwindon call; after that the same window is shown again each
     * time.
     */
    private PopupWindow popupWindow = null;

    /**
     * Opens the "my" tab only when App reports a login; otherwise it starts LoginActivity with
     * MY_CLICK and changes no tab state.
     */
    private void myClick() {
        if (App.getInstance().isLogin(this, false)) {
            updateTextAndIcon(4);
            if (myFrag == null) {
                myFrag = new MyFrag();
            }
            switchContent(lastClickFrag, myFrag);
            setTitle(R.string.mine);
            setRightGone();
            lastClickFrag = myFrag;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, MY_CLICK);
        }
    }

    /**
     * Same steps as the other tabs: highlight index 3, create the fragment once, switch, set the
     * title and hide the right button. lastClickFrag is updated after the switch because
     * switchContent hides the previous value.
     */
    private void myOrderClick() {
        updateTextAndIcon(3);
        if (myOrderFrag == null) {
            myOrderFrag = new MyOrderFrag();
        }
        switchContent(lastClickFrag, myOrderFrag);
        setTitle(R.string.my_order);
        setRightGone();
        lastClickFrag = myOrderFrag;
    }

    private void myTeacherClick() {
        updateTextAndIcon(2);
        if (myTeahcerFrag == null) {
            myTeahcerFrag = new MyTeahcerFrag();
        }
        switchContent(lastClickFrag, myTeahcerFrag);
        setTitle(R.string.my_teacher);
        setRightGone();
        lastClickFrag = myTeahcerFrag;
    }

    /**
     * The home tab is the only one that shows the right button, as a message icon; the other tabs
     * hide it.
     */
    private void homeClick() {
        updateTextAndIcon(1);
        if (homeFrag == null) {
            homeFrag = new HomeFrag();
        }
        switchContent(lastClickFrag, homeFrag);
        setTitle(R.string.i_xueche);
        setRightImg(R.drawable.icon_msg);
        lastClickFrag = homeFrag;
    }

    /**
     * Resets all four tabs to their normal colour and icon, then highlights the one given by index
     * (1 home, 2 teacher, 3 order, 4 my); any other index leaves every tab unselected.
     */
    private void updateTextAndIcon(int index) {
        mTvHome.setTextColor(colorTextColor);
        mTvMy.setTextColor(colorTextColor);
        mTvMyOrder.setTextColor(colorTextColor);
        mTvMyTeacher.setTextColor(colorTextColor);
        mIvHome.setImageResource(R.drawable.index);
        mIvMy.setImageResource(R.drawable.my);
        mIvMyOrder.setImageResource(R.drawable.my_order);
        mIvMyTeacher.setImageResource(R.drawable.my_teacher);

        switch (index) {
            case 1:
                mTvHome.setTextColor(colorOrage);
                mIvHome.setImageResource(R.drawable.index_selected);
                break;
            case 2:
                mTvMyTeacher.setTextColor(colorOrage);
                mIvMyTeacher.setImageResource(R.drawable.my_teacher_selected);
                break;
            case 3:
                mTvMyOrder.setTextColor(colorOrage);
                mIvMyOrder.setImageResource(R.drawable.my_order_selected);
                break;
            case 4:
                mTvMy.setTextColor(colorOrage);
                mIvMy.setImageResource(R.drawable.my_selected);
                break;
        }

    }


    /**
     * A fragment that has not been added yet is added, hiding the previous one if there is one;
     * one that is already added is shown again while the previous one is hidden. Fragments are
     * hidden rather than replaced, so each tab's view stays alive. commitAllowingStateLoss lets a
     * switch run after the state is saved, for example when the login result arrives, without
     * throwing.
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            if (from != null) {
                t.hide(from).add(R.id.frame_content, to).commitAllowingStateLoss();
            } else {
                t.add(R.id.frame_content, to).commitAllowingStateLoss();
            }
        } else {
            t.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LOGIN_SUCESS_CODE from login retries opening the "my" tab. Any other result leaves
        // the current tab in place.
        if (requestCode == MY_CLICK && resultCode == LoginActivity.LOGIN_SUCESS_CODE) {
            myClick();
        }
    }


    /*********************************************************弹出框的点击事件**********************************************************/

    //我要报名学车
    private View mVWantSignToLearnDriving;
    //预约陪练时间
    private View mVWantBookPartnerTraining;
    //我要练车
    private View mVWantTrain;
    //约考uber
    private View mVExmaUber;
    //约考考场
    private View mVWantExamRoom;
    /**
     * Back entry of the popup, the only view popClickListener handles.
     */
    private View mVBack;

    /**
     * Shared by all six popup entries; only the back entry has a case, and it closes the popup,
     * which also restores the add button through the dismiss listener.
     */
    private View.OnClickListener popClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_back:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    };
}
