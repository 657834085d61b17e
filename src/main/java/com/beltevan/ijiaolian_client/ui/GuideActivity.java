/*
 * Shows an introductory pager. onCreate binds the ViewPager and then hands three drawable ids, in
 * order, to a GuideAdpter that becomes the pager's adapter.
 */
package com.beltevan.ijiaolian_client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.GuideAdpter;
import com.beltevan.ijiaolian_client.base.XueCheBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends XueCheBaseActivity {
    @Bind(R.id.viewpager_default)
    ViewPager mViewpagerDefault;
    /**
     * Filled only in initViewInfo(), which onCreate calls once. A second call would append three
     * more entries.
     */
    private List<Integer> guides=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initViewInfo();
    }

    private void initViewInfo() {
        // The order of the adds is the order in which the ids reach the adapter.
        guides.add(R.drawable.guide_one);
        guides.add(R.drawable.guide_two);
        guides.add(R.drawable.guide_three);

        mViewpagerDefault.setAdapter(new GuideAdpter(this, guides));
    }

}
