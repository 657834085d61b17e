// Stand-in for Android-PullToRefresh's PullToRefreshGridView, written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a plain GridView, unlike the library, which creates its own GridView subclass with
     * overscroll handling.
     */
    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView g = mRefreshableView;
        return g.getChildCount() == 0
                || g.getFirstVisiblePosition() == 0 && g.getChildAt(0).getTop() >= g.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        GridView g = mRefreshableView;
        int n = g.getChildCount();
        if (n == 0) {
            return true;
        }
        View last = g.getChildAt(n - 1);
        return g.getLastVisiblePosition() == g.getCount() - 1 && last.getBottom() <= g.getHeight() - g.getPaddingBottom();
    }
}
