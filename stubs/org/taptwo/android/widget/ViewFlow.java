// Stand-in for the ViewFlow library (org.taptwo), written for this project: horizontal paging over an Adapter.
package org.taptwo.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ViewFlow extends ViewGroup {
    private static final int FLOW_DELAY = 4000;
    private static final int SNAP_DURATION = 300;
    private static final int FRAME = 16;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Scroller mScroller;
    private final int mTouchSlop, mMinFling;
    private Adapter mAdapter;
    private FlowIndicator mIndicator;
    /** Pages kept built on each side of the current one; a looping adapter passes its real page count. */
    private int mSideBuffer = 2;
    private int mCurrent;
    /** Adapter position of child 0. */
    private int mFirst;
    private boolean mDragging;
    private float mDownX, mDownY, mLastX;
    private VelocityTracker mTracker;

    private final Runnable mAnimate = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                mHandler.postDelayed(this, FRAME);
            } else {
                fill();
                switched();
            }
        }
    };

    private final Runnable mFlow = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 0 && !mDragging) {
                if (mCurrent + 1 < count) {
                    snapTo(mCurrent + 1);
                } else {
                    setSelection(0);
                }
            }
            mHandler.postDelayed(this, FLOW_DELAY);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration conf = ViewConfiguration.get(context);
        mTouchSlop = conf.getScaledTouchSlop();
        // Flings here must pass four times the platform's scaled minimum fling velocity, while the
        // library's ViewFlow uses a fixed 1000 pixels per second.
        mMinFling = conf.getScaledMinimumFlingVelocity() * 4;
    }

    public void setAdapter(Adapter adapter) {
        // No DataSetObserver is registered here, so notifyDataSetChanged on the adapter leaves the
        // built pages as they are, while the library's ViewFlow observes the adapter and reloads
        // them.
        mAdapter = adapter;
        removeAllViewsInLayout();
        mFirst = 0;
        setSelection(0);
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        fill();
    }

    /** The number of pages the indicator shows. */
    public int getViewsCount() {
        return mSideBuffer;
    }

    public void setSelection(int position) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mScroller.forceFinished(true);
        mHandler.removeCallbacks(mAnimate);
        mCurrent = Math.max(0, Math.min(count - 1, position));
        fill();
        switched();
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        indicator.setViewFlow(this);
        switched();
    }

    public void startAutoFlowTimer() {
        mHandler.removeCallbacks(mFlow);
        mHandler.postDelayed(mFlow, FLOW_DELAY);
    }

    public void stopAutoFlowTimer() {
        mHandler.removeCallbacks(mFlow);
    }

    private void switched() {
        if (mIndicator != null) {
            // Only a settled page reaches the indicator here, and without its view, while the
            // library's ViewFlow passes the view with the position and reports each scroll step
            // through onScrolled.
            mIndicator.onSwitched(mCurrent);
        }
    }

    /** Builds the pages around mCurrent, keeping those already built and reusing the others. */
    private void fill() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int first = Math.max(0, mCurrent - mSideBuffer);
        int last = (int) Math.min(count - 1L, (long) mCurrent + mSideBuffer);
        View[] views = new View[Math.max(0, last - first + 1)];
        List<View> scrap = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            int pos = mFirst + i;
            if (pos >= first && pos <= last) {
                views[pos - first] = getChildAt(i);
            } else {
                scrap.add(getChildAt(i));
            }
        }
        removeAllViewsInLayout();
        for (int i = 0; i < views.length; i++) {
            View v = views[i] != null ? views[i]
                    : mAdapter.getView(first + i, scrap.isEmpty() ? null : scrap.remove(0), this);
            LayoutParams lp = v.getLayoutParams();
            addViewInLayout(v, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
        }
        mFirst = first;
        requestLayout();
        invalidate();
        scrollTo((mCurrent - mFirst) * getWidth(), 0);
    }

    private void snapTo(int page) {
        if (getChildCount() == 0) {
            return;
        }
        mCurrent = Math.max(mFirst, Math.min(mFirst + getChildCount() - 1, page));
        int dx = (mCurrent - mFirst) * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        mHandler.removeCallbacks(mAnimate);
        mHandler.post(mAnimate);
    }

    private void startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            mLastX = ev.getX();
            mScroller.forceFinished(true);
            mHandler.removeCallbacks(mAnimate);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                if (mDragging) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - ev.getX()))), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mTracker.computeCurrentVelocity(1000);
                    float v = mTracker.getXVelocity();
                    int page = mCurrent;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (v > mMinFling) {
                            page = mCurrent - 1;
                        } else if (v < -mMinFling) {
                            page = mCurrent + 1;
                        } else if (getWidth() > 0) {
                            page = mFirst + Math.round((float) getScrollX() / getWidth());
                        }
                    }
                    snapTo(page);
                }
                mDragging = false;
                mTracker.recycle();
                mTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any width mode is accepted here, while the library's ViewFlow throws
        // IllegalStateException outside edit mode when the width spec is not EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * w, 0, (i + 1) * w, child.getMeasuredHeight());
        }
        if (!mDragging && mScroller.isFinished()) {
            scrollTo((mCurrent - mFirst) * w, 0);
        }
    }
}
