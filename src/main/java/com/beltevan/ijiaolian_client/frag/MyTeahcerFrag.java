/*
 * Shows a pull-to-refresh grid of teacher items. onCreateView inflates frag_my_teacher, binds the
 * grid and fills it through initDataInfo, and onDestroyView unbinds it again.
 */
package com.beltevan.ijiaolian_client.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.adapter.TeacherAdpter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class MyTeahcerFrag extends Fragment {

    private View mView;
    @Bind(R.id.gv_my_teacher)
    PullToRefreshGridView mGvMyTeacher;

    private TeacherAdpter myTeachersAdapter;
    private List<JSONObject> myTeachersList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.frag_my_teacher, null);
        // Binding must come first, because initDataInfo sets the adapter on mGvMyTeacher.
        ButterKnife.bind(this, mView);
        initDataInfo();
        return mView;
    }

    /**
     * 数据填充
     */
    private void initDataInfo() {
        // Four empty objects give the grid four items. The list is a field, so it is emptied first
        // when the view is created again for the same fragment.
        myTeachersList.clear();
        myTeachersList.add(new JSONObject());
        myTeachersList.add(new JSONObject());
        myTeachersList.add(new JSONObject());
        myTeachersList.add(new JSONObject());

        // A new adapter is built each time the view is created, over the same list field, with
        // item_my_teacher as the layout for each entry.
        myTeachersAdapter = new TeacherAdpter(getActivity(),R.layout.item_my_teacher,myTeachersList);
        mGvMyTeacher.setAdapter(myTeachersAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mGvMyTeacher to null; the list and the adapter stay with the fragment until the
        // next view creation replaces the adapter.
        ButterKnife.unbind(this);
    }
}
