/*
 * Home screen fragment. It inflates frag_home, binds its views, and sends three HTTP requests
 * tagged 1 for banners, 2 for the choicest coach list and 3 for the hottest coach list. onSuccess
 * switches on that tag to fill the banner ViewFlow or one of the two grids as each reply arrives.
 * A progress dialog on the host is shown before the requests, and each reply, success or failure,
 * calls stopDialog. The host must be MainActivity, because onCreateView casts getActivity() to it.
 * The home entries either open another activity or do nothing.
 */
package com.beltevan.ijiaolian_client.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.base.view.UnScrollGridView;
import com.beltevan.ijiaolian_client.App;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.TeacherAdpter;
import com.beltevan.ijiaolian_client.adapter.ViewFlowAdapter;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.tools.JsonUtils;
import com.beltevan.ijiaolian_client.ui.ChooseSubjectActivity;
import com.beltevan.ijiaolian_client.ui.MainActivity;
import com.beltevan.ijiaolian_client.ui.SignDriveListActivity;
import com.beltevan.ijiaolian_client.ui.TeacherListActivity;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class HomeFrag extends Fragment implements IHttpCallSuccessed {


    private View mView;
    private MainActivity mainActivity;
    @Bind(R.id.v_sign_to)
    LinearLayout mVSignTo;
    @Bind(R.id.v_book_learn_car)
    RelativeLayout mVBookLearnCar;
    @Bind(R.id.v_book_partner_training)
    RelativeLayout mVBookPartnerTraining;
    @Bind(R.id.v_theory_learn_car)
    LinearLayout mVTheoryLearnCar;
    @Bind(R.id.v_driving_test_uber)
    LinearLayout mVDrivingTestUber;
    @Bind(R.id.v_examination_room_test)
    LinearLayout mVExaminationRoomTest;
    @Bind(R.id.viewflow)
    ViewFlow mViewflow;
    @Bind(R.id.viewflowindic)
    CircleFlowIndicator mViewflowindic;

    @Bind(R.id.tv_choicest_more)
    TextView mTvChoicestMore;
    @Bind(R.id.gv_choicest)
    UnScrollGridView mGvChoicest;
    @Bind(R.id.tv_hotest_more)
    TextView mTvHotestMore;
    @Bind(R.id.gv_hotest)
    UnScrollGridView mGvHotest;
    @Bind(R.id.sv_main)
    ScrollView mSvMain;
    @Bind(R.id.v_split)
    View mVSplit;

    private ViewFlowAdapter viewFlowAdapter;
    private List<JSONObject> banners = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.frag_home, null);
        ButterKnife.bind(this, mView);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
        // The touch listener is installed before any banner request is sent.
        initData();
        loadHomeIndex();
        return mView;
    }

    public void loadHomeIndex() {
        mainActivity.showDialog();
        // The last argument is the request code that onSuccess and onFail receive back, matched as
        // cases 1, 2 and 3 in the switch.
        HttpService.get().sildeList(this, 1);
        HttpService.get().bestCocahList(1, this, 2);
        HttpService.get().hotCocahList(1, this, 3);
    }

    private void initData() {

        // 为了viewpager与scrollview滑动冲突
        mViewflow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down or moving on the banner, the ScrollView is told not to
                // intercept, so horizontal swipes reach the ViewFlow. On ACTION_UP interception is
                // allowed again. Returning false lets the ViewFlow still handle the event itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mSvMain.requestDisallowInterceptTouchEvent(false);
                } else {
                    mSvMain.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // banners stays empty until request 1 returns a non-empty array, so the auto-flow
            // timer is only toggled once an adapter is set.
            if (banners.size() > 0) {
                mViewflow.stopAutoFlowTimer();
            }
        } else {
            if (banners.size() > 0) {
                mViewflow.startAutoFlowTimer();
            }
        }
    }

    @OnClick({R.id.v_sign_to, R.id.v_book_learn_car, R.id.v_book_partner_training, R.id.v_theory_learn_car, R.id.v_driving_test_uber, R.id.v_examination_room_test, R.id.tv_choicest_more, R.id.tv_hotest_more})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.v_sign_to:
                // SignDriveListActivity opens only when isLogin returns true.
                if (App.getInstance().isLogin(mainActivity, true)) {
                    intent = new Intent(mainActivity, SignDriveListActivity.class);
                    mainActivity.startActivity(intent);
                }
                break;
            // These entries have no action yet, so a click on them does nothing.
            case R.id.v_book_learn_car:
                break;
            case R.id.v_book_partner_training:
                break;
            case R.id.v_theory_learn_car:
                intent = new Intent(getActivity(), ChooseSubjectActivity.class);
                startActivity(intent);
                break;
            case R.id.v_driving_test_uber:
                break;
            case R.id.v_examination_room_test:
                break;
            case R.id.tv_choicest_more:
                intent = new Intent(mainActivity, TeacherListActivity.class);
                intent.putExtra("title", getString(R.string.choicest));
                // TeacherListActivity receives a title and a flag: 1 here, 2 for the hottest list.
                intent.putExtra("flag", 1);
                mainActivity.startActivity(intent);
                break;
            case R.id.tv_hotest_more:
                intent = new Intent(mainActivity, TeacherListActivity.class);
                intent.putExtra("title", getString(R.string.hotest));
                intent.putExtra("flag", 2);
                mainActivity.startActivity(intent);
                break;
        }
    }


    private List<JSONObject> choicestList = new ArrayList<>();
    private List<JSONObject> hotestList = new ArrayList<>();

    private TeacherAdpter choicestListAdapter, hotestListAdapter;

    @Override
    public void onSuccess(String data, int requestCode) {
        // The dialog is stopped before the view check, so it still closes when a reply arrives
        // after onDestroyView.
        mainActivity.stopDialog();
        // A reply that comes after the view was destroyed finds the bound fields cleared.
        if (getView() == null) {
            return;
        }
        switch (requestCode){
            case 1:
                // parseArray can yield null. The else branch then resets banners to an empty list,
                // so the size checks in onHiddenChanged cannot throw.
                banners = JSON.parseArray(data,JSONObject.class);
                if(banners != null && banners.size() > 0){
                    viewFlowAdapter = new ViewFlowAdapter(getActivity(), banners);
                    mViewflow.setAdapter(viewFlowAdapter);
                    // The side buffer equals the banner count. The start position is the count
                    // times 1000, for example 3 banners give 3000, a multiple of the count.
                    mViewflow.setmSideBuffer(banners.size());
                    mViewflow.setSelection(banners.size() * 1000);
                    mViewflow.setFlowIndicator(mViewflowindic);
                    mViewflow.startAutoFlowTimer();
                    mVSplit.setFocusable(true);
                    mVSplit.setFocusableInTouchMode(true);
                    mVSplit.requestFocus();
                }else{
                    banners = new ArrayList<>();
                }
                break;
            case 2:
                // Takes the array under "list". On null or empty the grid keeps whatever adapter
                // it had, which is none on the first load.
                choicestList = JsonUtils.getListFromFastJson(JSON.parseObject(data), "list");
                if(choicestList != null && choicestList.size() >0){
                    choicestListAdapter = new TeacherAdpter(getActivity(), R.layout.item_my_teacher,choicestList);
                    mGvChoicest.setAdapter(choicestListAdapter);
                }

                break;
            case 3:
                hotestList = JsonUtils.getListFromFastJson(JSON.parseObject(data), "list");
                if(hotestList != null && hotestList.size() >0){
                    hotestListAdapter = new TeacherAdpter(getActivity(), R.layout.item_my_teacher,hotestList);
                    mGvHotest.setAdapter(hotestListAdapter);
                }
                break;
        }
    }

    @Override
    public void onFail(int requestCode) {
        // On failure only the dialog is closed. Nothing is retried, and the affected section stays
        // empty until loadHomeIndex runs again.
        mainActivity.stopDialog();
    }


}
