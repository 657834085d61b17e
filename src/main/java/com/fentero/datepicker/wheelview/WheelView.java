/*
 * Keeps a current item index plus a pixel offset within one row. Touch drags and scroller flings
 * both feed scrollBy, which turns whole rows of offset into item changes, and snap rounds what is
 * left to the nearest row once movement ends. changeItem is the only place currentItem is
 * assigned: it wraps or clamps the index and notifies listeners, so setCurrentItem, a new adapter,
 * drags and flings all report changes the same way. Setting an adapter or an item first cancels
 * any fling and clears the offset, and onDraw paints the rows around the current item shifted by
 * that offset.
 */
package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.fentero.datepicker.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the adapter's texts with the current item in the middle row. Dragging
 * moves the current item by the rows dragged, a fling keeps it turning for a while.
 */
public class WheelView extends View {
    private static final int TEXT_COLOR = 0xFFAAAAAA;
    private static final int CURRENT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    /**
     * Also sets the measured height to itemHeight times this count.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    /**
     * Row height is 2.5 times the text size; for example, 16 sp at density 2.0 gives 32 px text
     * and 80 px rows.
     */
    private int itemHeight;
    // Pixels the wheel is turned past the current item, towards the next one when positive.
    private int offset;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    /**
     * Touch Y from the previous event, so each move scrolls only by the change since then.
     */
    private float lastY;
    /**
     * Scroller Y already applied, so each computeScroll frame passes only the new distance to
     * scrollBy.
     */
    private int lastScrollY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        itemHeight = (int) (textSize * 2.5f);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Keeps the current item, moved to the last one when the new adapter has fewer items.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Stopping the fling keeps frames of an old fling from scrolling the new items.
        scroller.forceFinished(true);
        offset = 0;
        int count = adapter.getItemsCount();
        // For example, item 30 with a new adapter of 28 items moves to item 27 and notifies
        // listeners. An empty adapter leaves currentItem as it was.
        if (count > 0 && currentItem >= count) {
            changeItem(count - 1);
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The item count changes the measured height, so layout must run again.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        offset = 0;
        // An index out of range is wrapped or clamped by changeItem rather than rejected.
        changeItem(index);
        invalidate();
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Wraps the index when cyclic, otherwise clamps it, and tells the listeners if it changed.
     */
    private void changeItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Java's % keeps the sign of the dividend, hence the second modulo: index -1 with 12
            // items gives (-1 + 12) % 12 = 11.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterating over a copy lets a listener add listeners while being notified, without a
            // ConcurrentModificationException.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void scrollBy(int dy) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        // Integer division truncates towards zero and % keeps the sign, so offset stays strictly
        // between -itemHeight and itemHeight. With 80 px rows, item 3 and offset 50, dy 70 gives
        // target 4 and offset 40; dy -180 gives offset -130, target 2 and offset -50.
        int target = currentItem + offset / itemHeight;
        offset %= itemHeight;
        // Without cyclic, the first item may not be turned further back and the last may not be
        // turned further on. Crossing an end pins the item, drops the offset and stops a fling,
        // which makes computeScroll snap at once.
        if (!cyclic && (target < 0 || target == 0 && offset < 0
                || target > count - 1 || target == count - 1 && offset > 0)) {
            target = Math.max(0, Math.min(target, count - 1));
            offset = 0;
            scroller.forceFinished(true);
        }
        changeItem(target);
        invalidate();
    }

    /**
     * Settles on the nearest item once the wheel stops.
     */
    private void snap() {
        // With 80 px rows, offset 45 is more than half a row and moves one item on, and -30 stays
        // put. Exactly 40 also stays.
        int rows = Math.abs(offset) > itemHeight / 2 ? Integer.signum(offset) : 0;
        offset = 0;
        changeItem(currentItem + rows);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes the usual default, and the height asks for all visible rows, for example
        // 80 × 5 = 400 px, within the parent's limits.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The two lines bound the middle row, and they are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One extra row on each side fills the edge a partly turned wheel uncovers. With 5 visible
        // rows, this draws items current-3 to current+3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? CURRENT_COLOR : TEXT_COLOR);
            // drawText places the baseline, and ascent is negative, so subtracting (ascent +
            // descent) / 2 centres the glyphs on the row's middle.
            float y = centerY + i * itemHeight - offset - (fm.ascent + fm.descent) / 2;
            canvas.drawText(adapter.getItemText(index), x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views.
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps an enclosing scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings the earlier items into the middle.
                scrollBy((int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancelled gesture or a slow release settles straight away instead of flinging.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocity) > minFlingVelocity) {
                    // The fling starts at Y 0, so the last applied Y restarts there too.
                    lastScrollY = 0;
                    // Negating the finger velocity matches scrollBy's sign: an upward flick has
                    // negative velocity and must turn towards later items. The huge bounds leave
                    // the ends to scrollBy.
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    snap();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each frame applies the new distance and then asks for another
        // frame until the scroller stops.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                snap();
            } else {
                invalidate();
            }
        }
    }
}
