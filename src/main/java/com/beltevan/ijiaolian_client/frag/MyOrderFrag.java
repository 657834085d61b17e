/*
 * Fragment that only inflates a static layout. It passes a null parent, so nothing is attached to
 * the container it is given.
 */
package com.beltevan.ijiaolian_client.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevan.ijiaolian_client.R;

/**
 * 我的订单 tab.
 */
public class MyOrderFrag extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_my_order, null);
    }
}
