/*
 * Shows a list of products fetched from the server in a ListView. onCreate binds the views, sets
 * up the title bar, attaches an adapter over productsList and then sends the request behind a
 * progress dialog. onSuccess and onFail both close the dialog, and a non-empty reply for request
 * id 1 replaces the adapter's contents.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.SignDriveAdapter;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;

import java.util.ArrayList;
import java.util.List;

public class SignDriveListActivity extends XueCheBaseActivity implements
        IHttpCallSuccessed {

    @Bind(R.id.lv_list)
    ListView mLvList;
    private SignDriveAdapter adapter;
    private List<JSONObject> productsList = new ArrayList<>();
    @Bind(R.id.btn_right)
    Button mBtnRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_drive_list);
        ButterKnife.bind(this);
        initBackBtn();
        setRightText(R.string.near_coach);
        setTitle(R.string.sign_to_learn_car);

        // initAdapter runs before listProduct so the adapter already exists when onSuccess uses
        // it.
        initAdapter();
        listProduct();
    }

    private void initAdapter() {
        adapter = new SignDriveAdapter(this, R.layout.item_sign_drive_list, productsList);
        mLvList.setAdapter(adapter);
    }

    private void listProduct() {
        showDialog();
        // The 1 is the request id that comes back in onSuccess and onFail, where case 1 picks out
        // this product list.
        HttpService.get().productList(this, 1);
    }

    @OnClick(R.id.btn_right)
    public void onClick() {
    }

    @Override
    public void onSuccess(String data, int requestId) {
        stopDialog();
        switch (requestId) {
            case 1:
                // A null or empty parse result leaves the rows already on screen unchanged.
                productsList = JSON.parseArray(data, JSONObject.class);
                if (productsList != null && productsList.size() > 0) {
                    adapter.replaceAll(productsList);
                }
                break;
        }
    }

    @Override
    public void onFail(int requestId) {
        stopDialog();
    }
}
