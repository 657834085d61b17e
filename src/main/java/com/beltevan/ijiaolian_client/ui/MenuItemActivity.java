/*
 * Builds a menu screen at runtime from a JSON string passed in the "data" extra. Without an "isTX"
 * extra the JSON is a list of MenuInfo groups: each group becomes a white block holding one arrow
 * row per sub-item. A tap opens a web page for type 0, or otherwise another MenuItemActivity with
 * that item's sub-list as its data. With "isTX" the JSON is a flat list of Setction rows in one
 * block, and a tap opens STActivity for that id. onCreate computes sizes and reads the extras
 * before building rows, because the row builders and initWidget depend on both.
 */
package com.beltevan.ijiaolian_client.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.SystemUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.common.FinalVarible;
import com.beltevan.ijiaolian_client.pojo.MenuInfo;
import com.beltevan.ijiaolian_client.pojo.Setction;
import com.beltevan.ijiaolian_client.tools.AnimationUtil;
import com.beltevan.ijiaolian_client.tools.HelperUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 列表选项界面
 *
 */

public class MenuItemActivity extends XueCheBaseActivity implements View.OnClickListener {
    private static final String TAG = "MenuItemActivity";

    /**
     * Container in the layout that receives one block per group.
     */
    private LinearLayout linear_paren;
    /**
     * Pixel sizes from initNum, used by the row, block and divider builders.
     */
    private int groupdishtanceTop;
    private int itemHeight;
    private int paddinleft;
    private int paddingright;

    /**
     * Chooses between the two menu modes; only the presence of the "isTX" extra sets it.
     */
    private boolean isTX = false;
    private int subject = 1;
    private String data;

    /**
     * Parsed groups kept so onClick can look up the tapped item by group index; never filled in
     * isTX mode.
     */
    private List<MenuInfo> infos;

    /**
     * initNum and initHearBar must run before initWidget, which uses the sizes, data and isTX they
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonitemframe);
        initNum();
        initHearBar();
        initWidget();
    }

    /**
     * 初始化一些尺寸
     */
    private void initNum() {
        // Converts dp to pixels for this screen, so spacing looks the same across densities.
        groupdishtanceTop = SystemUtil.dip2px(this, 25);
        itemHeight = SystemUtil.dip2px(this, 45);// 各个条目高度
        paddinleft = SystemUtil.dip2px(this, 20);
        paddingright = SystemUtil.dip2px(this, 10);
    }

    /**
     * 初始化头部
     */
    private void initHearBar() {

        Intent rec_intnet = getIntent();
        // A missing extra gives null, and initWidget then adds no rows.
        data = rec_intnet.getStringExtra("data");
        String title = rec_intnet.getStringExtra("bar_title");

        if (rec_intnet.hasExtra("isTX")) {
            isTX = true;
            // The subject defaults to 1 when "tag" is absent, and it is passed on to STActivity
            // later.
            subject = rec_intnet.getIntExtra("tag", 1);
        }

        setTitle(title);
        initBackBtn();
    }


    /**
     * 初始化组件
     */
    private void initWidget() {
        // Null or empty data leaves the container empty. Gson throws on malformed JSON and returns
        // null for a JSON null, which the infos check handles.
        linear_paren = (LinearLayout) findViewById(R.id.linear_itemarea);
        if (data != null && !data.equals("")) {
            if (!isTX) {
                //一级
                Gson gson = new Gson();
                infos = gson.fromJson(data, new TypeToken<List<MenuInfo>>() {
                }.getType());

                if (infos != null) {

                    for (int i = 0; i < infos.size(); i++) {
                        // A block is added for every group, even one with no sub-items, so such a
                        // group shows as an empty white block with its top margin.
                        LinearLayout linearLayout = getOutLinear();
                        //二级
                        List<MenuInfo> items = infos.get(i).getSublist();
                        if (items != null && items.size() > 0) {
                            for (int j = 0; j < items.size(); j++) {
                                MenuInfo item = items.get(j);
                                TextView textView = getItemTextview();
                                textView.setText(item.getTitle());
                                // The tag joins the group index and item id as text, for example
                                // group 2 with id 15 gives "2,15". onClick splits it back apart.
                                textView.setTag(i + "," + item.getId());

                                textView.setOnClickListener(this);
                                linearLayout.addView(textView);
                                // Dividers go only between rows. For example, three items give
                                // row, line, row, line, row.
                                if (j != items.size() - 1)
                                    linearLayout.addView(getLine());

                            }
                        }
                        linear_paren.addView(linearLayout);
                    }
                }
            } else {
                //直接获取二级
                Gson gson = new Gson();
                List<Setction> setctions = gson.
                        fromJson(data, new TypeToken<List<Setction>>() {
                        }.getType());
                LinearLayout linearLayout = getOutLinear();
                int j = 0;
                for (Setction setction : setctions) {
                    TextView textView = getItemTextview();
                    textView.setText(setction.getTitle());
                    // In this mode the tag is the id alone, which onClick parses back as an
                    // integer.
                    textView.setTag(setction.getId());
                    textView.setOnClickListener(this);
                    linearLayout.addView(textView);
                    if (j != setctions.size() - 1)
                        linearLayout.addView(getLine());
                    j++;
                }

                linear_paren.addView(linearLayout);
            }


        }

    }

    /**
     * 获取一个最外层LinearLayout
     */
    private LinearLayout getOutLinear() {
        // Each block fills the width, stacks its rows vertically and sits 25 dp below the previous
        // block.
        LinearLayout linearLayout = new LinearLayout(this);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, groupdishtanceTop, 0, 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.bg_withline_white);
        return linearLayout;
    }

    /**
     * 获取一个带右侧箭头的条目
     */
    private TextView getItemTextview() {

        // Makes a full-width tappable row of itemHeight with the arrow drawable on its right.
        TextView textView = new TextView(this);
        textView.setTextSize(getResources().getDimension(R.dimen.def_font_medium));
        textView.setTextColor(getResources().getColor(R.color.light_dark));
        textView.setPadding(paddinleft, 0, paddingright, 0);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.button_white);
        Drawable rightdrawable = getResources().getDrawable(R.drawable.markpoint);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the arrow does not appear.
        rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(), rightdrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, rightdrawable, null);
        // Applied after the size and colour calls, so any text size or colour defined in the style
        // replaces them.
        textView.setTextAppearance(MenuItemActivity.this, R.style.TextView_witharrow_grey);
        return textView;
    }

    /**
     * 获取一条分割线
     */
    private View getLine() {
        // A 1-pixel grey divider indented by the row's left padding.
        View view = new View(this);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(paddinleft, 0, 0, 0);
        view.setLayoutParams(params);
        view.setBackgroundColor(getResources().getColor(R.color.light_grey));
        return view;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes back through finish so the exit animation runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every row gets a tag when it is built, so the tag is not null here.
        String tag = v.getTag().toString();

        if (!isTX) {
            // Splits the tag built in initWidget: the group index, a comma and the item id, for
            // example "2,15" gives group 2, id 15.
            String[] parts = tag.split(",");
            int i = Integer.parseInt(parts[0]);
            int j = Integer.parseInt(parts[1]);
            // Scans the tapped group's sub-list for the item with the parsed id and acts on each
            // match.
            if (infos != null && infos.size() >= i) {
                MenuInfo menuInfo = infos.get(i);
                List<MenuInfo> secondInfos = menuInfo.getSublist();
                for (MenuInfo m : secondInfos) {
                    if (m.getId() == j) {
                        if (m.getType() == 0) {
                            //网页

                            HelperUtil.startWebviewActivity(this, m.getTitle(),
                                     m.getUrl());

                        } else {
                            //列表
                            HelperUtil.startMenuItemActivity(this, m.getTitle(), new Gson().toJson(m.getSublist()));

                        }
                    }
                }
            }

        } else {
            //直接是二级目录的模拟练车（理论）
            int sectionId = Integer.parseInt(tag);

            // Passes ST_ZJ as data, the subject as "tag" and the clicked id as "param_name".
            Intent intent = new Intent(this,STActivity.class);
            // STActivity receives ST_ZJ as its data, the subject as "tag" and the tapped id as
            // "param_name".
            intent.putExtra("data", FinalVarible.ST_ZJ);
            intent.putExtra("bar_title", getString(R.string.practice_zj));
            intent.putExtra("tag",subject);
            intent.putExtra("param_name",sectionId);
            AnimationUtil.startAnimation(this, intent, R.anim.transalte_right_in, R.anim.keep);

        }
    }

    /**
     * Every exit, including back presses, passes through here, so the closing animation always
     * follows the finish.
     */
    @Override
    public void finish() {
        super.finish();
        AnimationUtil.finishAnimation(this, R.anim.transalte_left_in, R.anim.transalte_out_right);
    }
}
