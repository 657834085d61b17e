// Stand-in for the ViewFlow library's CircleFlowIndicator, written for this project: a dot per page, the current one filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius, mGap;
    private ViewFlow mViewFlow;
    private int mPosition;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius, gap and colour are fixed here and attrs is ignored, while the library's
        // CircleFlowIndicator reads its radius and colours from XML attributes.
        mRadius = 4 * density;
        mGap = 8 * density;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(density);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(int position) {
        mPosition = position;
        invalidate();
    }

    private int count() {
        return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
    }

    private float span(int n) {
        return n * 2 * mRadius + Math.max(0, n - 1) * mGap + mPaint.getStrokeWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + span(count()));
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + span(1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - span(n)) / 2
                + mPaint.getStrokeWidth() / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < n; i++) {
            // The filled dot jumps on each switch, whereas by default the library's indicator
            // slides it as the pages scroll.
            mPaint.setStyle(i == mPosition % n ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * (2 * mRadius + mGap), y, mRadius, mPaint);
        }
    }
}
