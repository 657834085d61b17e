/*
 * Pager adapter for the guide screen. Each page is the item_guide layout with its background taken
 * from one drawable resource id in the list, and only the last page shows an enter button. Tapping
 * that button stores the current version name under "versionName" through ShareUtils, starts
 * MainActivity and finishes the guide activity.
 */
package com.beltevan.ijiaolian_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.base.library.util.SystemUtil;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.tools.ShareUtils;
import com.beltevan.ijiaolian_client.ui.GuideActivity;
import com.beltevan.ijiaolian_client.ui.MainActivity;

import java.util.List;

public class GuideAdpter extends PagerAdapter {
    private List<Integer> data;
    private GuideActivity context;

    public GuideAdpter(Context context, List<Integer> data) {
        this.data = data;
        // The cast throws ClassCastException unless a GuideActivity is passed; the enter button
        // needs it to finish that screen.
        this.context = (GuideActivity) context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key object, because instantiateItem returns the inflated view
        // itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(context, R.layout.item_guide, null);
        View mMain = v.findViewById(R.id.v_main);
        mMain.setBackgroundResource(data.get(position)); //设置背景图

        Button mBtnEnter = (Button) v.findViewById(R.id.btn_enter);
        // Only the final index shows the button: with three images, positions 0 and 1 hide it and
        // position 2 shows it.
        if (position == data.size() - 1) {
            mBtnEnter.setVisibility(View.VISIBLE);
            mBtnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存版本信息
                    ShareUtils.getInstance().saveString("versionName", SystemUtil.getVersionName(context));
                    //进入主页
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    //自己消亡
                    context.finish();
                }
            });
        } else {
            mBtnEnter.setVisibility(View.GONE);
        }
        // The page must be added to the container here, because the pager only receives the
        // returned key.
        container.addView(v);
        return v;
    }
}
