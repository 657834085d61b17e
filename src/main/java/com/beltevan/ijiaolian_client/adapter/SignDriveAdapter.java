/*
 * Binds each JSONObject to a list row, showing pro_name, description and the img loaded from the
 * PathConfig base path. Tapping a row opens ProductDetailActivity with that row's id as the
 * "productId" extra.
 */
package com.beltevan.ijiaolian_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.ui.ProductDetailActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * 类描述：驾校详情，报名提示
 */
public class SignDriveAdapter extends QuickAdapter<JSONObject> {
    public SignDriveAdapter(Context context, int layoutResId, List<JSONObject> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, JSONObject item) {
        helper.setText(R.id.tv_pro_title, item.getString("pro_name"));
        helper.setText(R.id.tv_pro_desc, item.getString("description"));
        helper.setImageUrl(R.id.iv_img, PathConfig.addBaseImgPath(item.getString("img")));

        // The id travels on the row view's tag. convert runs again for a recycled row, so the tag
        // always matches the item now shown, and the click reads it then.
        helper.getView().setTag(R.id.tag, item.getString("id"));
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productId = view.getTag(R.id.tag).toString();
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", productId);
                context.startActivity(intent);
            }
        });
    }
}
