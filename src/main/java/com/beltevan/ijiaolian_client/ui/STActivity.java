/*
 * Runs a question-practice session in a ViewPager. onCreate first builds the question list. The
 * tag extra picks the subject's JSON from DB_data, and Gson turns it into allSts. The data extra
 * then picks which of those questions go into sts, and each chosen question is reset to
 * unanswered. Only after that is the adapter built over sts, with isct and a MyHandler, so both
 * must be settled before initWidget runs. MyHandler turns WAIT_FRESH messages into a delayed move
 * to the next page.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.Main_ViewPagerAdapter;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.common.FinalVarible;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.tools.AnimationUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class STActivity extends XueCheBaseActivity implements View.OnClickListener {
	private static final String TAG = "STActivity";
	private View pageview;
	private ViewPager viewPager;
	private Main_ViewPagerAdapter adapter;
	/**
	 * The questions shown in the pager. They are filtered or drawn from allSts, and the adapter
	 * keeps this list.
	 */
	private List<ST> sts = new ArrayList<ST>();
	/**
	 * Holds every question parsed for the chosen subject. The selection methods copy references
	 * from here into sts, so a reset made through one list shows in the other.
	 */
	private List<ST> allSts = new ArrayList<ST>();
	private int tag = 1; // 1为科目一，其他为科目四
	private boolean isct = false; //是否是错题模式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageview = LayoutInflater.from(this).inflate(R.layout.activity_st, null);
        setContentView(pageview);

        initHearBar();
        initWidget();
		initBackBtn();
	}

	/**
	 * 设置头部内容
	 */
	private void initHearBar() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("bar_title");
		setTitle(title);
		tag = intent.getIntExtra("tag", tag);
		// The mode codes are ST_SX in order, ST_SJ random, ST_CT wrong answers, ST_CC favourites
		// and ST_ZJ chapter. Any other value, including the default -1, leaves sts empty.
		int type = intent.getIntExtra("data", -1);
		String s;
		// tag 1 loads subject one. Any other value loads subject four.
		if(tag==1){
			 s =DB_data.getInstance(this).getSubj1();
		}else{
			 s = DB_data.getInstance(this).getSubj4();
		}
		Gson gson = new Gson();
		 List<ST> tempList = gson.fromJson(s,
				new TypeToken<List<ST>>() {
				}.getType());
		// If parsing yields null, for example when the stored string is null, both lists stay
		// empty and the pager has no pages.
		if(tempList!=null){
			allSts.clear();
			allSts.addAll(tempList);
			switch (type) {
				case FinalVarible.ST_SX:		//练习
					for ( ST st : allSts) {
						st.setMyresult("");
						st.setState(0);
					}
					sts.addAll(allSts);
					break;
				case FinalVarible.ST_SJ:		//随机
					getQuestionSJ();
					break;
				case FinalVarible.ST_CT:		//错题
					getMyWrong();
					isct = true;
					break;
				case FinalVarible.ST_CC:		//收藏
					getMycollect();
					break;
				case FinalVarible.ST_ZJ: {
					// A missing section extra gives -1, so only questions whose section ID is -1
					// would be picked.
					int sectionid = intent.getIntExtra("param_name", -1);
					getzjQuestion(sectionid);
					break;
				}
			}
		}
	}
	/** 章节练习 **/
	private void getzjQuestion(int id){
		sts.clear();
		for(ST st:allSts){
			if(st.getSetctionID() == id ){
				st.setMyresult("");
				st.setState(0);
				sts.add(st);
			}
		}
	}

	/**
	 * 错题
	 **/
	private void getMyWrong(){
		sts.clear();
		for(ST st:allSts){
			// State 2 marks a wrong answer. The reset that follows changes the same object that is
			// held in allSts.
			if(st.getState() == 2 ){
                st.setMyresult("");
                st.setState(0);
				sts.add(st);
			}
		}
	}

	/** 收藏 **/
	private void getMycollect(){
		sts.clear();
		for(ST st:allSts){
			if(st.getFavourited() == 1){
				st.setMyresult("");
				st.setState(0);
				sts.add(st);
			}
		}
	}

	/** 模拟考试 **/
	private void getQuestionSJ(){
		sts.clear();
		Set<Integer> nums = new HashSet<Integer>();//存放已抽取的题目下标
		// The target count is 100 questions for subject one and 50 otherwise, capped at the number
		// available. For example, subject four with 30 stored questions gives end 30, so all 30
		// come out in random order. With no stored questions the loop never runs.
		int end;
		if(tag==1){
			end = 100;
		}else{
			end =50;
		}

		int i=0,totalnum=allSts.size();
		if(end > totalnum){
			end = totalnum;
		}
		while (i < end) {
			int random = (int) (Math.random() * totalnum);//0到totalnum-1间的随机数
			// An index that was already drawn is skipped without counting, so drawing goes on
			// until end distinct questions are found. end never exceeds totalnum, so the loop
			// finishes.
			if(!nums.contains(random)){
				ST st = allSts.get(random);
				st.setMyresult("");
				st.setState(0);
				sts.add(st);
				i++;
				nums.add(random);
			}
		}
	}


	/**
	 * 初始化控件上显示的内容
	 */
	private void initWidget() {
		viewPager = (ViewPager) pageview.findViewById(R.id.viewpager_st);
		// sts is handed to the adapter here, so initHearBar must already have filled it. isct is
		// also read only at this point.
		adapter = new Main_ViewPagerAdapter(this,sts, new MyHandler(),isct);
		viewPager.setAdapter(adapter);
		//注册翻页动作监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int positon) {
				// Looks up a child whose id equals the page position. If no such child exists,
				// findViewById returns null and that null goes to the adapter.
				View view = viewPager.findViewById(positon);
				adapter.setCurrentView(view);
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sts.clear();
		allSts.clear();
	}

	@Override
	public void onBackPressed() {
		// Goes through finish() so the back key also plays the exit animation.
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in, R.anim.transalte_out_right);//左进右出
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Sends FRESH after 500 ms, which then moves on one page the same way.
				case FinalVarible.WAIT_FRESH:// 延迟后再翻到下一题
					sendEmptyMessageDelayed(FinalVarible.FRESH, 500);
					break;
				case FinalVarible.FRESH:
					int index = viewPager
							.getCurrentItem();
					viewPager.setCurrentItem(index + 1);
					break;
			}
		}
	}

}
