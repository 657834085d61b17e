/*
 * Feeds a grid with one cell per question, labelled with its position number. getView colours the
 * number by the question's state and frames the cell at currentindex. setCurrentindex only stores
 * the index, so the frame moves only after the caller refreshes the grid. The list reference is
 * stored as given, so the count and items are read from the caller's list on each call.
 */
package com.beltevan.ijiaolian_client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevan.ijiaolian_client.R;
import com.beltevan.ijiaolian_client.pojo.ST;

import java.util.List;

/**
 * 答题卡: one numbered cell per question, coloured by its state (0 not done, 1 right, 2 wrong);
 * the current question gets a frame.
 */
public class STresultAdapter extends BaseAdapter {
    private Context context;
    private List<ST> sts;
    /**
     * Starts at 0, so the first cell is framed until told otherwise.
     */
    private int currentindex = 0;

    public STresultAdapter(Context context, List<ST> sts) {
        this.context = context;
        this.sts = sts;
    }

    /**
     * The caller refreshes the grid afterwards.
     */
    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
    }

    @Override
    public int getCount() {
        return sts.size();
    }

    @Override
    public Object getItem(int position) {
        return sts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so both backgrounds below are set on every call. Otherwise an old
        // colour or frame would carry over to another position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_st_result, parent, false);
        }
        TextView tvNum = (TextView) convertView.findViewById(R.id.tv_st_num);
        // Positions count from 1, so position 0 shows "1".
        tvNum.setText(String.valueOf(position + 1));
        int color;
        switch (sts.get(position).getState()) {
            case 1:
                color = R.color.rightcorlor;
                break;
            case 2:
                color = R.color.wrongcorlor;
                break;
            // Any state other than 1 or 2, including 0, gets the not-done colour.
            default:
                color = R.color.nodonecorlor;
                break;
        }
        tvNum.setBackgroundColor(context.getResources().getColor(color));
        if (position == currentindex) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.orage));
        } else {
            // Cleared explicitly because a recycled view may still carry the frame.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
