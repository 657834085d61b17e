/*
 * Shows a fading splash screen while the question bank is loaded into the DB_data singleton, then
 * opens MainActivity or GuideActivity. initDBdata reads cached question JSON from two preference
 * files, or asks the server when the subject 4 cache is empty. A downloaded reply is parsed into
 * ST lists by GetdataTask in the background; its onPostExecute saves the lists back to the caches
 * on another thread and redirects. With cached data the redirect waits for the two-second fade to
 * end, and dataLoaded tells the animation listener which path owns the redirect.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.library.util.SystemUtil;
import com.base.library.util.ToastUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.common.DB_data;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.pojo.ST;
import com.beltevan.ijiaolian_client.tools.JsonUtils;
import com.beltevan.ijiaolian_client.tools.ShareUtils;
import com.beltevan.ijiaolian_client.tools.SharedUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends XueCheBaseActivity implements IHttpCallSuccessed {


    private SharedPreferences subject1;
    private SharedPreferences subject4;
    private DB_data db_data;
    private Gson gson;
    /**
     * Set only when a download is requested; GetdataTask parses and saves questions only while it
     * is true.
     */
    private boolean issavedata = false;
    /**
     * Raw reply of the question download, handed from onSuccess to GetdataTask through this field,
     * since the task is started with no arguments.
     */
    private String quesitonData;

    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.activity_loading, null);
        setContentView(view);
        //init AlphaAnimation
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        // Fades the whole layout from 30% to full opacity over 2000 ms.
        aa.setDuration(2000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When questions must be downloaded, dataLoaded stays false. The redirect then
                // comes from GetdataTask.onPostExecute.
                if(dataLoaded){
                    redirectTo();
                }
            }
        });
        // initDBdata runs synchronously in onCreate, so dataLoaded is already settled when
        // onAnimationEnd fires two seconds later.
        initDBdata();
    }

    /**
     * 跳转到主页面或引导页
     */
    private void redirectTo() {
        //判断是否是第一次开启应用
        String versionName = ShareUtils.getInstance().getString("versionName");
        // The stored versionName is compared with the installed version name: a match opens
        // MainActivity, any other stored value opens GuideActivity.
        if (SystemUtil.getVersionName(this).equals(versionName)) {
            //跳转到主页面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            //版本不一致时跳转到GuideActivity
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }

        // finish removes the splash so Back from the next screen does not return to it.
        finish();
    }

    /**
     * 初始化题库数据
     */
    private void initDBdata() {
        db_data = DB_data.getInstance(this);
        subject1 = getSharedPreferences("db_subject1", MODE_PRIVATE);
        subject4 = getSharedPreferences("db_subject4", MODE_PRIVATE);
        // Only the subject 4 cache decides whether to download; a filled subject 4 with an empty
        // subject 1 still counts as loaded.
        String s4 = subject4.getString("questions", "");
        if (s4.equals("")) {
            issavedata = true;
            ToastUtil.showShortToast(this, R.string.tip_down_exam);
            HttpService.get().quesitons(this, 1);
        } else {
            gson = new Gson();
            db_data.setSubj4(s4);
            String s1 = subject1.getString("questions", "");
            db_data.setSubj1(s1);
            // Gson yields null for empty text, so an empty subject 1 cache leaves the DB_data list
            // untouched.
            List<ST> ss1 = gson.fromJson(s1, new TypeToken<List<ST>>() {
            }.getType());
            if (ss1 != null)
                db_data.setSubList1(ss1);
            List<ST> ss4 = gson.fromJson(s4, new TypeToken<List<ST>>() {
            }.getType());
            if (ss4 != null)
                db_data.setSubList4(ss4);
            dataLoaded = true;
        }
    }

    @Override
    public void onSuccess(String info, int requsetId) {

        switch (requsetId) {
            case 1:
                ToastUtil.showShortToast(this, R.string.tip_update_exam);
                quesitonData = info;
                new GetdataTask().execute();
                break;
        }
    }

    @Override
    public void onFail(int requsetId) {
    }

    /**
     * Builds subject 1 and subject 4 lists from the "listone" and "listtow" arrays, sorting each
     * question by its own "type" field rather than by the array that held it, then stores both
     * lists in DB_data and saves the "zhangjie" array as JSON text under that key in ShareUtils.
     */
    private void getQuestion() {
        List<ST> stList_subject1 = new ArrayList<>();
        List<ST> stlist_subject4 = new ArrayList<>();
        JSONObject objData = JSON.parseObject(quesitonData);
        List<JSONObject> listone = JsonUtils.getListFromFastJson(objData, "listone");
        List<JSONObject> listtow = JsonUtils.getListFromFastJson(objData, "listtow");
        List<JSONObject> zhangjie = JsonUtils.getListFromFastJson(objData, "zhangjie");

        if(listone != null && listone.size() > 0){
            for (JSONObject obj : listone) {
                pareseQuestion(stList_subject1, stlist_subject4, new ST(), obj);
            }
        }
        if(listtow != null && listtow.size() > 0){
            for (JSONObject obj : listtow) {
                pareseQuestion(stList_subject1, stlist_subject4, new ST(), obj);
            }
        }
        db_data.setSubList1(stList_subject1);
        db_data.setSubList4(stlist_subject4);
        ShareUtils.getInstance().saveString("zhangjie", JSON.toJSONString(zhangjie));
    }

    /**
     * Copies one question's fields into st and appends it to one list: "type" 1 goes to
     * stList_subject1, any other value, including a missing one read as 0, to stlist_subject4. For
     * example {"type":4,"option":[{"option":"A"},{"option":"B"}]} lands in stlist_subject4 with
     * options [A, B].
     */
    private void pareseQuestion(List<ST> stList_subject1, List<ST> stlist_subject4, ST st, JSONObject obj) {
        st.setID(obj.getIntValue("id"));
        st.setTitle(obj.getString("title"));
        st.setAnswer(obj.getString("answer"));
        st.setAnalyse(obj.getString("analyse"));
        st.setImage(obj.getString("img"));
        st.setViedeo(obj.getString("video"));
        st.setSetctionID(obj.getIntValue("zhangjie"));
        int subject = obj.getIntValue("type");
        st.setSubject(subject);
        st.setType(obj.getIntValue("tixing"));
        List<String> options = new ArrayList<>();
        List<JSONObject> optionArray = JsonUtils.getListFromFastJson(obj, "option");
        // A missing or empty "option" array still gives st an empty, non-null option list.
        if (optionArray != null && optionArray.size() > 0) {
            for (JSONObject object : optionArray) {
                options.add(object.getString("option"));
            }
        }
        st.setOptions(options);

        if (subject == 1) {
            stList_subject1.add(st);
        } else {
            stlist_subject4.add(st);
        }
    }

    /**
     * doInBackground parses the download off the main thread; onPostExecute, on the main thread,
     * starts a plain thread that serialises both DB_data lists with Gson and commits them under
     * "questions", then redirects without waiting for that write.
     */
    public class GetdataTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... arg0) {
            if (issavedata) {
                getQuestion();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (issavedata) {
                issavedata = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String s1 = new Gson().toJson(db_data.getSubList1());
                        String s4 = new Gson().toJson(db_data.getSubList4());
                        db_data.setSubj1(s1);
                        db_data.setSubj4(s4);
                        SharedUtil.commitInfo(subject1, "questions", s1);
                        SharedUtil.commitInfo(subject4, "questions", s4);
                    }
                }).start();
            }
            redirectTo();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
