// Stand-in for Android-PullToRefresh's PullToRefreshBase, written for this project: a pull past the edge asks for more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float PULL_DP = 50;
    protected final T mRefreshableView;
    private final ProgressBar mHeader, mFooter;
    private final float mThreshold;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mTopAtDown, mBottomAtDown;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mThreshold = PULL_DP * getResources().getDisplayMetrics().density;
        mHeader = new ProgressBar(context);
        mFooter = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(NO_ID);
        addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void autoRefresh() {
        refresh(true);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void refresh(boolean down) {
        if (mRefreshing || mListener == null) {
            return;
        }
        mRefreshing = true;
        (down ? mHeader : mFooter).setVisibility(VISIBLE);
        if (down) {
            mListener.onPullDownToRefresh(this);
        } else {
            mListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mTopAtDown = isReadyForPullStart();
                mBottomAtDown = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                // The library's class moves its header and content with the finger while dragging;
                // this stub moves nothing during the gesture and only compares the distance from
                // down to up with 50 dp on release.
                float dy = ev.getY() - mDownY;
                if (dy > mThreshold && mTopAtDown && isReadyForPullStart()) {
                    refresh(true);
                } else if (-dy > mThreshold && mBottomAtDown && isReadyForPullEnd()) {
                    refresh(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
