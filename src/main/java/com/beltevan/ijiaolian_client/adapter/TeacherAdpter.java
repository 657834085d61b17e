/*
 * Binds each JSONObject to a coach row: the avatar, name, order count formatted into the order_num
 * string, and star_level shown on the custom rating bar.
 */
package com.beltevan.ijiaolian_client.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.view.RatingBarView;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TeacherAdpter extends QuickAdapter<JSONObject> {
    public TeacherAdpter(Context context, int layoutResId, List<JSONObject> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, JSONObject item) {
        // A null or empty header_img shows the bundled default_avatar instead of loading a URL.
        if (null == item.getString("header_img") || "".equals(item.getString("header_img"))) {
            helper.setImageResource(R.id.iv_photo, R.drawable.default_avatar);
        } else {
            helper.setImageUrl(R.id.iv_photo, PathConfig.addBaseImgPath(item.getString("header_img")));
        }
        helper.setText(R.id.tv_name, item.getString("player_name"));
        helper.setText(R.id.tv_order_num, String.format(context.getString(R.string.order_num), item.getString("coach_order_num")));
        RatingBarView ratingBarView = helper.getView(R.id.custom_ratingbar);
        // The star count comes from star_level as an int. The true argument is passed through to
        // RatingBarView.setStar.
        ratingBarView.setStar(item.getIntValue("star_level"), true);
    }
}
