/*
 * Feeds banner views to a looping carousel. With at least one banner, the count is
 * Integer.MAX_VALUE, and every position maps back into the list as position % size, so scrolling
 * never reaches an end. Each view loads the banner's img through BaseAdapterHelper, and a click
 * opens WebViewActivity with the banner's url unless that url is null or empty.
 */
package com.beltevan.ijiaolian_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.tools.PathConfig;
import com.beltevan.ijiaolian_client.ui.WebViewActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ViewFlowAdapter extends BaseAdapter {

    private Context context = null;
    private BitmapUtils bitmapUtils = null;
    private List<JSONObject> banners = null;

    public ViewFlowAdapter(Context c, List<JSONObject> banners) {
        context = c;
        this.banners = banners;
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.disc_banner);        //加载中的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.disc_banner);    // 加载失败的图片
    }

    /**
     * Only swaps the list reference, so the caller must notify the host view for the new banners
     * to show.
     */
    public void setData(List<JSONObject> banners) {
        this.banners = banners;
    }

    /**
     * 有数据时返回Integer.MAX_VALUE，实现无限循环滚动
     */
    @Override
    public int getCount() {
        // An empty list reports 0, so getView, which divides by the size, is never called with no
        // banners.
        return banners.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the list index, not the JSONObject. With 3 banners, position 7 gives 1, and an
        // empty list gives 0.
        return banners.size() == 0 ? 0 : position % banners.size();
    }

    @Override
    public long getItemId(int position) {
        return banners.size() == 0 ? 0 : position % banners.size();
    }

    /**
     * 根据position返回对应的轮播图视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapterHelper.get reuses convertView when one is passed, so the image, tag and
        // listener are set again for each position.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.item_imge_viewflow);
        helper.setImageUrl(R.id.iv_img, PathConfig.addBaseImgPath(banners.get(position % banners.size()).getString("img")));
        helper.getView().setTag(R.id.tag, banners.get(position % banners.size()).getString("url"));
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url is read from the view's tag when clicked, which matches the banner
                // currently bound to a reused view.
                Object tag = view.getTag(R.id.tag);
                String url = tag == null ? null : tag.toString();
                if (url != null && !url.equals("")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "详细信息");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        });
        return helper.getView();
    }

}
