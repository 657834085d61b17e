/*
 * Runs a timed mock exam. It draws a random set of questions from a JSON store and shows one per
 * page in a ViewPager. A grid of answer states sits beside the pager, and a countdown ends the
 * exam. onCreate loads the questions and sets the time limit, then builds the widgets and starts
 * the timer. The pager adapter posts messages to MyHandler to move to the next question or to
 * finish. The score is counted from the list the grid shows, and a dialog stops the user leaving
 * before the exam is finished.
 */
package com.beltevan.ijiaolian_client.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.Main_ViewPagerAdapter;
import com.beltevan.ijiaolian_client.adapter.STresultAdapter;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.common.FinalVarible;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.tools.AnimationUtil;
import com.beltevan.ijiaolian_client.tools.DateFormat;
import com.beltevan.ijiaolian_client.tools.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MNZSSTActivity extends XueCheBaseActivity implements View.OnClickListener{
	private DialogUtil dialogUtil;
	private Button mBtnBack;
	private TextView text_timer;//倒计时
	private static final String TAG = "MNZSSTActivity";
	/**
	 * sts backs the pager, one page per question. resultSts feeds the grid and the score, and it
	 * is reloaded from the adapter's data on each advance.
	 */
	private List<ST> sts = new ArrayList<ST>();
	private List<ST> resultSts = new ArrayList<ST>();
	private ViewPager viewPager;
	private Main_ViewPagerAdapter adapter;
	private GridView gridView_result;
	private STresultAdapter resulltadapter;
	/**
	 * The furthest page the user may be on. Swipes past it are undone in onPageSelected.
	 */
	private int currentindex;
	private View pageview;
	/**
	 * Set when the exam ends by timeout or by FNISH. After that, back and the back button close
	 * the screen with no confirmation.
	 */
	private boolean isfinish = false;//是否完成
	private long totaltime = 0;
	/**
	 * A one-shot flag. It lets the next page change, made by the handler itself, go forward past
	 * currentindex.
	 */
	private boolean iscannext = false;
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FinalVarible.WAIT_FRESH:
				// WAIT_FRESH sends FRESH after 500 ms, so both messages advance one page.
				sendEmptyMessageDelayed(FinalVarible.FRESH, 500);
				break;
			case FinalVarible.FRESH:
				//下一题
				iscannext = true;
				currentindex = viewPager.getCurrentItem();
				currentindex++;
				viewPager.setCurrentItem(currentindex);
				// The grid list is copied again from the adapter so it shows the answers given so
				// far.
				resultSts.clear();
				resultSts.addAll(adapter.getdata());
				resulltadapter.setCurrentindex(currentindex);
				resulltadapter.notifyDataSetChanged(); 
				break;
			case FinalVarible.FNISH:// 显示结果
				showresult();
				isfinish = true;
				break;
			}
		}
	}
	/**
	 * Ticks once per second and shows the remaining time with the kssj string.
	 */
	class MyCount extends CountDownTimer{
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
        @Override  
        public void onTick(long millisUntilFinished) {
        	Calendar calendar = Calendar.getInstance();
        	calendar.setTimeInMillis(millisUntilFinished);
        	String showtime = DateFormat.formatDate(MNZSSTActivity.this, calendar.getTime(), getString(R.string.dateformat45));
        	text_timer.setText(String.format(getString(R.string.kssj), showtime));
        }
        @Override  
        public void onFinish() {
        	isfinish = true;
        	text_timer.setText(String.format(getString(R.string.kssj), "00:00"));
        	// The callback acts only when it gets flag 2. Questions after the current one are then
        	// dropped, so the pager ends where the user stopped.
        	dialogUtil.commonDialog2(1, null, null, getString(R.string.sure), null, getString(R.string.ks_prompt), new DialogUtil.DialogCallBack(){
				@Override
				public void resulthandlerI(int flag) {
					if (flag == 2) {
						//显示结果
						if (currentindex < sts.size()-1) {
							// Removes from the end down to currentindex + 1. With 100 questions
							// and currentindex 39, sts keeps indices 0 to 39.
							for (int i = sts.size() - 1; i > currentindex; i--) {
								sts.remove(i);
							}
							adapter.notifyDataSetChanged();
							viewPager.setCurrentItem(currentindex);
						}
						showresult();
					}
				}
			});
        }
    }
    private MyCount timer; //倒计时
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageview = LayoutInflater.from(this).inflate(R.layout.activity_mnst, null);  
		setContentView(pageview);
		dialogUtil = new DialogUtil(this);
		// This must run before initWidget, which copies sts into resultSts and starts the timer
		// from totaltime set by getQuestionSJ.
		initHearBar();
		initWidget();
	}
	private void initHearBar() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("bar_title");
		setTitle(title);
		mBtnBack = (Button) pageview.findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(this);
		
		// With no tag extra, subject 1 is used. Any value other than 1 gives the second set.
		int tag = intent.getIntExtra("tag", 1);//科目数
		getQuestionSJ(tag); 
	}
	/**
	 * 获取随机数据
	 */
	private void getQuestionSJ(int subject){
		sts.clear();
		Set<Integer> set = new HashSet<Integer>();//已选题目的下标
		int alls = 0;//总题数
		int panduan = 0;
		int danxuan = 0;
		int duoxuan = 0;
		String sj = "";
		// Subject 1 draws 100 questions, 40 of type 0 and 60 of type 1, with 45 minutes. Otherwise
		// it draws 50 questions, 22 of type 0, 22 of type 1 and 6 of type 2, with 30 minutes.
		if (subject == 1) {//科目一
			alls = 100;
			panduan = 40;
			danxuan = 60;
			duoxuan = 0;
			sj = DB_data.getInstance(MNZSSTActivity.this).getSubj1();
			totaltime = 45*60*1000;
		} else {//科目4
			alls = 50;
			panduan = 22;
			danxuan = 22;
			duoxuan = 6;
			sj = DB_data.getInstance(MNZSSTActivity.this).getSubj4();
			totaltime = 30*60*1000;
		}
		
		Gson gson = new Gson();
		List<ST> allSts = gson.fromJson(sj,
				new TypeToken<List<ST>>() {
				}.getType());
		if (allSts != null && allSts.size() > 0) {
			int donep = 0;
			int doned = 0;
			int donedu = 0;
			int index = 0;
			int totalnum = allSts.size();
			// i only advances when a question is taken. Judgement questions (type 0) are filled
			// first, then single choice (type 1), then multiple choice (type 2). A draw of the
			// wrong type is not added to the set, so it can be drawn again later.
			for (int i = 0; i < alls;) {
				// Index picked uniformly from 0 to totalnum - 1. The set stops the same stored
				// question from being taken twice.
				index = (int) (Math.random() * totalnum);
				if (!set.contains(index)) {
					ST st = allSts.get(index);
					// State 0 and an empty answer mark a fresh, unanswered question, and
					// showresult counts state 0 as not done.
					st.setState(0);
					st.setMyresult("");
					if (donep < panduan) {
						if (st.getType() == 0) {
							donep++;
							sts.add(st);
							i++;
							set.add(index);
						}
					} else if (doned < danxuan) {
						if (st.getType() == 1) {
							doned++;
							sts.add(st);
							i++;
							set.add(index);
						}
					} else if (donedu < duoxuan) {
						if (st.getType() == 2) { 
							donedu++;
							sts.add(st);
							i++;
							set.add(index);
						}
					}
				}
			}
		}
	}
	/**
	 * 初始化控件
	 */
	private void initWidget(){
		text_timer = (TextView) pageview.findViewById(R.id.text_timer);
		gridView_result = (GridView) pageview.findViewById(R.id.gridview_result);
		gridView_result.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 取消GridView中Item选中时的默认背景色
		
		resultSts.addAll(sts);
		resulltadapter = new STresultAdapter(this, resultSts);
		gridView_result.setAdapter(resulltadapter);
		
		viewPager = (ViewPager) pageview.findViewById(R.id.viewpager_st);
		// The adapter gets the handler, so answering a page can move the pager forward or end the
		// exam.
		adapter = new Main_ViewPagerAdapter(this, sts, new MyHandler(), false);
		adapter.isMnst(true);
		viewPager.setAdapter(adapter);
		currentindex = 0;
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int positon) {
				if (iscannext) {
					iscannext = false;
				} else {
					// Only forward moves that the user started are blocked here. Going back to
					// earlier pages is allowed.
					if (positon > currentindex) {
						positon = currentindex;
						viewPager.setCurrentItem(currentindex);
						adapter.notifyDataSetChanged();
					}
				}
				// The position is used as a view id to find the page view that the adapter marks
				// as current.
				View view = viewPager.findViewById(positon);
				adapter.setCurrentView(view);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		// totaltime was set in getQuestionSJ. With a 1000 ms interval, onTick runs once a second.
		timer = new MyCount(totaltime, 1000);
		timer.start();
	}
	private void showresult() {
		//停止计时器
		timer.cancel();
		int right = 0;//正确题数
		int wrong = 0;//错误题数
		int nodone = 0;
		// State 0 means not done, 1 means right and 2 means wrong. Any other value is not counted.
		for (ST st : resultSts) {
			switch (st.getState()) {
			case 0:
				nodone++;
				break;
			case 1:
				right++;
				break;
			case 2:
				wrong++;
				break;
			}
		}
		int total = resultSts.size();
		// Each question is worth 100 / total points, using integer division. With 100 questions
		// that is 1 point, and with 50 it is 2, so 45 right answers out of 50 scores 90.
		int fen_one = 100/total;
		int get_fen = right*fen_one;
		String showinfo = String.format(getString(R.string.ksjs), get_fen, right, wrong, nodone);
		dialogUtil.commonDialog2(1, null, null, getString(R.string.sure), null, showinfo, new DialogUtil.DialogCallBack(){
			@Override
			public void resulthandlerI(int flag) {
			}
		});
	}
	@Override
	public void onBackPressed() {
		exitCheck();
	}
	
	@Override
	public void finish() {
		// The timer is cancelled before leaving, so ticks and onFinish stop.
		timer.cancel();
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in, R.anim.transalte_out_right);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exitCheck();
			break;
		}
	}
	private void exitCheck() {
		// During the exam, leaving needs confirmation. The screen closes only when the dialog
		// callback gets flag 2.
		if (isfinish) {
			this.finish();
		} else {
			dialogUtil.commonDialog2(2, null, getString(R.string.cancel), getString(R.string.sure), null, getString(R.string.ks_exit_promt), new DialogUtil.DialogCallBack(){
				@Override
				public void resulthandlerI(int flag) {
					if (flag == 2) {
						MNZSSTActivity.this.finish();
					}
				}
			});
		}
	}
}
