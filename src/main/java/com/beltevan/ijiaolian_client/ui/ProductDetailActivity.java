/*
 * Shows a product detail screen. The productId extra is read before the layout is set. A progress
 * dialog is then shown, and a productDetail request goes out as type 1 with this activity as the
 * callback. Both onSuccess and onFail only dismiss that dialog.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;
import com.beltevan.ijiaolian_client.http.HttpService;
import com.beltevan.ijiaolian_client.http.IHttpCallSuccessed;

/**
 * 商品详情
 */
public class ProductDetailActivity extends XueCheBaseActivity implements IHttpCallSuccessed {

    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getStringExtra("productId");
        setContentView(R.layout.activity_product_detail);
        initBackBtn();
        setTitle(R.string.product_detail);
        showDialog();
        HttpService.get().productDetail(productId, this, 1);
    }

    @Override
    public void onSuccess(String data, int type) {
        stopDialog();
    }

    @Override
    public void onFail(int type) {
        stopDialog();
    }
}
