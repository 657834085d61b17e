/*
 * Shows a paged grid of coaches fetched from the server in a pull-to-refresh grid. The "flag"
 * extra picks the request: 1, or no extra, asks for bestCocahList, any other value for
 * hotCocahList. Pulling down reloads from page 1 and pulling up asks for the next page, both
 * through loadTeachers; onSuccess replaces or appends rows by page, and onFail steps page back.
 * onCreate calls autoRefresh once the listener is set.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.TeacherAdpter;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;
import com.beltevan.ijiaolian_client.tools.JsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActivity extends XueCheBaseActivity implements
        IHttpCallSuccessed {
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.et_search_text)
    EditText mEtSearchText;
    @Bind(R.id.gv_teacher_list)
    PullToRefreshGridView mGvTeacherList;
    private int flag = 1;
    private List<JSONObject> teachers = new ArrayList<>();
    private TeacherAdpter adpter;
    /**
     * Page of the last request sent; a pull-up raises it before sending, so it is the page the
     * reply belongs to.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_teacher_list);
        ButterKnife.bind(this);
        initBackBtn();

        // Read before initViewInfo and autoRefresh so the first load already uses the right list.
        flag = getIntent().getIntExtra("flag", 1);
        setTitle(getStringExtra("title"));
        initViewInfo();
        // Comes after initViewInfo so the refresh listener is in place.
        mGvTeacherList.autoRefresh();
    }

    private void initViewInfo() {
        adpter = new TeacherAdpter(this, R.layout.item_my_teacher, teachers);
        mGvTeacherList.setAdapter(adpter);

        mGvTeacherList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadTeachers(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadTeachers(false);
            }
        });
    }

    /**
     * @param reload true 时从第一页重新加载，false 时加载下一页
     */
    private void loadTeachers(boolean reload) {
        // From page 3, a pull-up asks for page 4 and a pull-down for page 1.
        if (reload) {
            page = 1;
        } else {
            page++;
        }
        if (flag == 1) {
            // Request id 1 is matched in onSuccess for both lists.
            HttpService.get().bestCocahList(page, this, 1);
        }else {
            HttpService.get().hotCocahList(page, this, 1);
        }
    }

    @OnClick(R.id.tv_search)
    public void onClick() {
    }

    @Override
    public void onSuccess(String data, int requestId) {
        // Ending the refresh first lets the user pull again even when the reply holds no rows.
        mGvTeacherList.onRefreshComplete();
        switch (requestId) {
            case 1:
                teachers = JsonUtils.getListFromFastJson(JSON.parseObject(data), "list");
                // A missing or empty "list" leaves the grid as it was. Page 1 replaces the grid,
                // a later page is appended to it.
                if (teachers != null && teachers.size() > 0) {
                    if (page == 1) {
                        adpter.replaceAll(teachers);
                    } else {
                        adpter.addAll(teachers);
                    }
                }
                break;
        }
    }

    @Override
    public void onFail(int requestId) {
        // A failed request also ends the refresh, so the pull gesture works again, and a failed
        // next page is asked for again on the next pull-up.
        mGvTeacherList.onRefreshComplete();
        if (page > 1) {
            page--;
        }
    }
}
