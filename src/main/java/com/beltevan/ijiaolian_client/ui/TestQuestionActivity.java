/*
 * Shows a practice dashboard for one of two question banks, chosen by the "tag" intent extra: 1
 * selects the first bank and the "db_subject1" preferences, and any other value selects the fourth
 * bank and "db_subject4". onCreate reads the intent, loads the bank, finds the views and computes
 * the ring's centre and radius once. Each onResume recounts the answered questions from DB_data
 * and redraws a three-slice ChartView, so the figures reflect practice done in the screens this
 * one opens. The buttons start practice modes with the same tag. The chapter and tips buttons
 * first build or fetch their data, then open a menu screen.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.SystemUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.common.FinalVarible;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.pojo.ChartProp;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.pojo.Setction;
import com.beltevan.ijiaolian_client.tools.AnimationUtil;
import com.beltevan.ijiaolian_client.tools.HelperUtil;
import com.beltevan.ijiaolian_client.tools.ShareUtils;
import com.beltevan.ijiaolian_client.tools.SharedUtil;
import com.beltevan.ijiaolian_client.view.ChartView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TestQuestionActivity extends XueCheBaseActivity  implements IHttpCallSuccessed, View.OnClickListener {

    private static final String TAG = "TestQuestionActivity";
    private View pageview;
    private SQLiteDatabase db;
    private SharedPreferences db_share;

    /**
     * Matched by index to the slices built in showPercenRound and to the percent array: right,
     * then wrong, then not yet answered.
     */
    private int[] color = {R.color.rightcorlor, R.color.wrongcorlor, R.color.nodonecorlor}; //百分圈中的颜色值
    private ChartView percenRound;  //百分圈
    /**
     * Pixel position of the ring's centre, set once in caculateCenterValue and passed to the
     * ChartView on every redraw.
     */
    private int x, y;   //百分圈中心坐标值
    private int radius; //百分圈半径
    /**
     * percendone is the answered share of the whole bank. rightpercent and wrongpercent are shares
     * of the answered questions only. The s-prefixed fields are shares of the whole bank and add
     * up to 1, so they feed the chart slices.
     */
    private double percendone = 0;
    private double rightpercent = 0;
    private double wrongpercent = 0;
    private double snodongpercent = 0;
    private double srightpercent = 0;
    private double swrongpercent = 0;
    private TextView text_writeAlready;
    private TextView text_percentoftaltol;
    private TextView text_totalrightNum;
    private TextView text_percenofRight;
    private TextView text_totalwrongNum;
    private TextView text_percenofWrong;

    /**
     * Slice fractions in the same order as color, rebuilt on each caculatePercent call.
     */
    private float[] percent;
    private List<ST> allsts;
    /**
     * Starts at 800 but is replaced by the bank size before any division uses it.
     */
    private double totalnum = 800;
    private DB_data db_data;
    private int tag = 1;    // 1:科目一，  其他:科目四


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so initWidget can look up child views through it.
        pageview = LayoutInflater.from(this).inflate(R.layout.activity_practiseforst, null);
        setContentView(pageview);
        initBackBtn();
        // These must run before the first onResume, because caculatePercent there needs db_data,
        // tag and the text views set up here.
        initHearBar();
        initWidget();
    }


    /**
     * 初始化头部
     */
    private void initHearBar() {
        db_data = DB_data.getInstance(this);
        Intent rec_intnet = getIntent();
        String title = rec_intnet.getStringExtra("bar_title");
        // Defaults to 1, the first bank, when the caller gives no tag.
        tag = rec_intnet.getIntExtra("tag", 1);
        if (tag == 1) {
            db_share = getSharedPreferences("db_subject1", Context.MODE_PRIVATE);
            // This list is loaded again on every caculatePercent call, so this first load does not
            // decide the figures shown.
            allsts = db_data.getSubList1();
        } else {
            db_share = getSharedPreferences("db_subject4", Context.MODE_PRIVATE);
            allsts = db_data.getSubList4();
        }

        setTitle(title);
    }

    /**
     * 初始化布局
     */
    private void initWidget() {
        percenRound = (ChartView) pageview.findViewById(R.id.percenround);

        text_writeAlready = (TextView) pageview.findViewById(R.id.text_writeAlready);
        text_percentoftaltol = (TextView) pageview.findViewById(R.id.text_percentoftaltol);
        text_totalrightNum = (TextView) pageview.findViewById(R.id.text_totalrightNum);
        text_percenofRight = (TextView) pageview.findViewById(R.id.text_percenofRight);
        text_totalwrongNum = (TextView) pageview.findViewById(R.id.text_totalwrongNum);
        text_percenofWrong = (TextView) pageview.findViewById(R.id.text_percenofWrong);

        pageview.findViewById(R.id.button_mnzsks).setOnClickListener(this);// 模拟真实考试
        pageview.findViewById(R.id.button_sx).setOnClickListener(this);//顺序
        pageview.findViewById(R.id.button_zj).setOnClickListener(this);//章节练习
        pageview.findViewById(R.id.button_sj).setOnClickListener(this);//随机
        pageview.findViewById(R.id.button_ct).setOnClickListener(this);//错题重刷
        pageview.findViewById(R.id.button_jtbs).setOnClickListener(this);//技巧宝书
        pageview.findViewById(R.id.button_wdsc).setOnClickListener(this);//我的收藏

        //计算圆中心和半径值
        caculateCenterValue();

    }

    @Override
    protected void onResume() {
        super.onResume();

        //试题练习完最新的百分比
        showPercenRound();
    }

    /**
     * 计算百分圈的圆心位置和半径值
     */
    private void caculateCenterValue() {
        // Worked example, assuming dip2px gives 36 and 100 on a 1080x1920 screen. w =
        // (1080-72)/11*3 = 91*3 = 273, so x = 273. h = (1920-100)/28*5 = 65*5 = 325, so y = 289.
        // Radius is 325-72 = 253, which is smaller than 273, so the radius is 253.
        int padding = 18;
        padding = SystemUtil.dip2px(this, padding);//内边距 padding
        int distance = SystemUtil.dip2px(this, 50);
        int h = SystemUtil.getPhoneHeight(this);
        int w = SystemUtil.getPhoneWidth(this);
        // Integer division runs before the multiplication, so any remainder of the division by 11
        // (or by 28 below) is dropped.
        w = (w - padding - padding) / 11 * 3; //当前xy值是距离左边界和上边界距离，不是间距
        x = w;
        h = (h - distance) / 28 * 5; //当前xy值是距离左边界和上边界距离，不是间距
        y = h - padding;

        int radisu2 = w;    //两个半径值，进行大小比较
        radius = h - padding - padding;
        // The smaller of the two candidate radii is kept, so the circle fits both the horizontal
        // and the vertical room.
        if (radius > radisu2) {    //取半径小的值
            radius = radisu2;
        }

    }

    /**
     * 计算百分比
     */
    private void caculatePercent() {

        // The bank is reloaded on each call, so answer states saved by the practice screens are
        // counted when this screen resumes.
        if (tag == 1) {
            allsts = db_data.getSubList1();//  科目一
        } else {
            allsts = db_data.getSubList4();    // 科目四
        }
        // totalnum is a double, so the divisions by it below are floating-point, not integer,
        // division.
        totalnum = allsts.size();
        int rightnum = 0;//总正确做题数
        int wrondnum = 0;//总错误的做题数
        ST st;
        for (int i = 0; i < allsts.size(); i++) {
            st = allsts.get(i);
            // State 1 counts as right and 2 as wrong. Every other state counts as not yet
            // answered.
            switch (st.getState()) {
                case 1:
                    rightnum++;
                    break;
                case 2:
                    wrondnum++;
                    break;
                default:
                    break;
            }
        }
        int donenum = wrondnum + rightnum;
        percendone = donenum / totalnum;
        // The answered-only ratios are computed only when something has been answered. Otherwise
        // both are set to 0 instead of dividing by zero.
        if (donenum != 0) {
            rightpercent = (double) rightnum / (double) donenum;
            wrongpercent = (double) wrondnum / (double) donenum;
        } else {
            rightpercent = wrongpercent = 0;
        }

        // Worked example for a bank of 100 with 30 right and 10 wrong: percendone is 0.40,
        // rightpercent 0.75, wrongpercent 0.25, srightpercent 0.30, swrongpercent 0.10 and
        // snodongpercent 0.60.
        srightpercent = (double) rightnum / totalnum;
        swrongpercent = (double) wrondnum / totalnum;
        // Taken as the remainder, so the three slices always add up to 1.
        snodongpercent = 1 - srightpercent - swrongpercent;
        percent = new float[]{
                (float) (srightpercent),
                (float) swrongpercent,
                (float) snodongpercent
        };
        // The "0.00%" pattern multiplies by 100 and keeps two decimals, so 0.4 is shown as
        // "40.00%".
        DecimalFormat df1 = new DecimalFormat("0.00%");
        text_percentoftaltol.setText(df1.format(percendone));
        text_percenofRight.setText(df1.format(rightpercent));
        text_percenofWrong.setText(df1.format(wrongpercent));
        text_writeAlready.setText(donenum + "");
        text_totalrightNum.setText(rightnum + "");
        text_totalwrongNum.setText(wrondnum + "");
    }

    /**
     * 显示百分圈
     */
    private void showPercenRound() {
        // Must come first, because it fills percent, which the slice loop below reads.
        caculatePercent();

        percenRound.setAntiAlias(true);
        percenRound.setCenter(new Point(x, y));
        percenRound.setR(radius);
        percenRound.setStartAngle(270);//设置起始角度
        // The loop indexes color and percent by slice position, so both arrays line up with these
        // three slices.
        ArrayList<ChartProp> acps = percenRound.createCharts(3);
        int size = acps.size();
        for (int i = 0; i < size; i++) {
            ChartProp chartProp = acps.get(i);
            chartProp.setColor(color[i]);
            chartProp.setPercent(percent[i]);
        }

    }

    //重写返回键功能
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Goes through the overridden finish below, so leaving with Back also plays the exit
        // animation.
        this.finish();
    }

    /**
     * Builds the chapter list for the current bank from the JSON array stored under "zhangjie" in
     * ShareUtils. It keeps only entries whose "type" equals tag, taking the id from "id" and the
     * title from "desc". When parsing yields null or an empty array, it returns an empty list,
     * never null.
     */
    private List<Setction> getzj() {
        List<Setction> setctions = new ArrayList<Setction>();

        String zhangjie = ShareUtils.getInstance().getString("zhangjie");
        List<JSONObject> zhangjieList = JSON.parseArray(zhangjie, JSONObject.class);
        if (zhangjieList != null && zhangjieList.size() > 0) {
            for (JSONObject obj : zhangjieList) {
                if (tag == obj.getIntValue("type")) {
                    Setction setction = new Setction();
                    setction.setId(obj.getIntValue("id"));
                    setction.setTitle(obj.getString("desc"));
                    setctions.add(setction);
                }

            }
        }

        return setctions;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_mnzsks:
                Intent intent = new Intent(this, MNZSSTActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("bar_title", getString(R.string.mnzsks));
                AnimationUtil.startAnimation(this, intent, R.anim.transalte_right_in, R.anim.keep);
                break;
            case R.id.button_sx:
                HelperUtil.startSTActivity(this, getString(R.string.practice_sx), FinalVarible.ST_SX, tag);
                break;
            case R.id.button_zj:
                // The chapter list JSON is cached per bank in db_share, and an empty string means
                // it has not been built yet. After the first build, clicks open the menu straight
                // from the cache.
                String zjString = db_share.getString("zj", "");
                if (zjString.equals("")) {
                    // This database handle is closed in GetdataTask.onPostExecute after the task
                    // finishes.
                    db = openOrCreateDatabase("MyDatabase.db", MODE_PRIVATE, null);
                    new GetdataTask().execute("");
                } else {
                    startMenuItemActivity(zjString);
                }
                break;
            case R.id.button_sj:
                HelperUtil.startSTActivity(this, getString(R.string.practice_random), FinalVarible.ST_SJ, tag);
                break;
            case R.id.button_ct:
                HelperUtil.startSTActivity(this, getString(R.string.practice_ct), FinalVarible.ST_CT, tag);
                break;
            case R.id.button_jtbs:
                DB_data db_data = DB_data.getInstance(this);
                // The menu data is cached in DB_data. When it is missing, a progress dialog is
                // shown and a request of type 1 is sent, and onSuccess stores the reply and
                // continues to the same jump.
                String info = db_data.getMenuinfo();
                if (info == null || info.equals("")) {
                    showDialog();
                    HttpService.get().urlMenus(this, 1);
                } else {
                    getJumpDataAndRun();
                }

                break;
            case R.id.button_wdsc:
                HelperUtil.startSTActivity(this, getString(R.string.myfavorites), FinalVarible.ST_CC, tag);
                break;
        }
    }

    @Override
    public void onSuccess(String data, int type) {
        // Every reply dismisses the dialog first. The type separates requests, and 1 is the menu
        // request sent by the tips button.
        stopDialog();
        switch (type) {
            case 1:
                // The reply is cached before jumping, so later clicks skip the network request.
                db_data.setMenuinfo(data);
                getJumpDataAndRun();
                break;
        }
    }

    @Override
    public void onFail(int type) {
        // A failed request only dismisses the dialog, and the user stays on this screen.
        stopDialog();
    }

    /**
     * s is the chapter list JSON built by GetdataTask or read from db_share. The title depends on
     * the bank, and tag is passed on so the next screen uses the same bank.
     */
    private void startMenuItemActivity(String s) {
        Intent intent = new Intent(this, MenuItemActivity.class);
        intent.putExtra("data", s);


        if (tag == 1) {
            intent.putExtra("bar_title", getString(R.string.subject1_zj));
        } else {
            intent.putExtra("bar_title", getString(R.string.subject4_zj));
        }
        intent.putExtra("isTX", true);
        intent.putExtra("tag", tag);
        AnimationUtil.startAnimation(this, intent, R.anim.transalte_right_in, R.anim.keep);
    }

    /**
     * Reads the "jtbz" entry from the cached menu JSON and opens it under the tips title. When the
     * key is missing, nothing opens. Malformed JSON is printed to the log and otherwise ignored.
     */
    private void getJumpDataAndRun() {

        String menuKey = "jtbz";
        String postTitle = getString(R.string.jtbs);
        DB_data db_data = DB_data.getInstance(this);
        String info = db_data.getMenuinfo();
        if (info != null && !info.equals("")) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(info);
                if (jsonObject.has(menuKey)) {
                    String data = jsonObject.getString(menuKey);
                    HelperUtil.startMenuItemActivity(this, postTitle, data);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * An inner class, so it can reach getzj, db_share and db of the activity that started it.
     */
    public class GetdataTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            //		获取章节目录数据
            String result = null;
            // getzj always returns a list, so the result is always JSON text. An empty chapter
            // list gives "[]", which is cached as a non-empty string.
            List<Setction> setctions = getzj();

            if (setctions != null) {
                result = new Gson().toJson(setctions);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // This runs on the main thread. The list is stored so later clicks skip the task, then
            // the database is closed and the chapter screen opens.
            SharedUtil.commitInfo(db_share, "zj", s);
            db.close();
            startMenuItemActivity(s);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit from this screen, including the one through onBackPressed, plays the left-in
        // / right-out animation.
        AnimationUtil.finishAnimation(this, R.anim.transalte_left_in, R.anim.transalte_out_right);
    }
}
