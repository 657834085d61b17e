package com.beltevan.ijiaolian_client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beltevan.ijiaolian_client.pojo.ChartProp;

import java.util.ArrayList;

/**
 * 百分圈: a ring around center with radius r, one slice per ChartProp in order from the start
 * angle, each sweeping its percent of the circle in its colour.
 */
public class ChartView extends View {
    private Paint paint = new Paint();
    private Point center = new Point();
    private int r;
    private int startAngle;
    private ArrayList<ChartProp> charts = new ArrayList<ChartProp>();

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        invalidate();
    }

    public void setCenter(Point center) {
        this.center = center;
        invalidate();
    }

    public void setR(int r) {
        this.r = r;
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Replaces the slices with count empty ones for the caller to fill before the next draw.
     */
    public ArrayList<ChartProp> createCharts(int count) {
        charts = new ArrayList<ChartProp>();
        for (int i = 0; i < count; i++) {
            charts.add(new ChartProp());
        }
        invalidate();
        return charts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = r / 3f;
        float half = r - width / 2;
        RectF oval = new RectF(center.x - half, center.y - half, center.x + half, center.y + half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        float angle = startAngle;
        for (ChartProp chart : charts) {
            float sweep = chart.getPercent() * 360;
            paint.setColor(getResources().getColor(chart.getColor()));
            canvas.drawArc(oval, angle, sweep, false, paint);
            angle += sweep;
        }
    }
}
