// Stand-in for Material RangeBar (com.appyvet:materialrangebar, not served by the registry): a bar of ticks with one or two pins that the user drags.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {
    /** Told whenever the pins move to other ticks. */
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private float tickStart = 0, tickEnd = 5, tickInterval = 1;
    private int leftIndex = 0, rightIndex = 5;
    private boolean isRangeBar = true;
    private OnRangeBarChangeListener listener;
    private IRangeBarFormatter formatter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    /**
     * Only View gets these XML attributes, while the library reads its tick and pin settings from
     * them; here every bar starts with ticks 0 to 5, step 1.
     */
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** two pins (a range) or one pin (a maximum from the first tick) */
    public void setRangeBarEnabled(boolean isRangeBar) {
        this.isRangeBar = isRangeBar;
        if (!isRangeBar) {
            leftIndex = 0;
        }
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        clampPins();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        clampPins();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        clampPins();
    }

    public int getTickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public String getLeftPinValue() {
        return pinValue(leftIndex);
    }

    public String getRightPinValue() {
        return pinValue(rightIndex);
    }

    /** moves the pins to these ticks (ignored where out of range or crossed) */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        // Out-of-range indices are silently ignored here, whereas the library throws
        // IllegalArgumentException for them.
        if (leftPinIndex < 0 || rightPinIndex >= getTickCount() || leftPinIndex > rightPinIndex) {
            return;
        }
        leftIndex = isRangeBar ? leftPinIndex : 0;
        rightIndex = rightPinIndex;
        invalidate();
        notifyListener();
    }

    private void clampPins() {
        int last = getTickCount() - 1;
        rightIndex = Math.min(Math.max(rightIndex, 0), last);
        leftIndex = Math.min(Math.max(leftIndex, 0), rightIndex);
        invalidate();
    }

    private String pinValue(int index) {
        String value = String.valueOf((int) (tickStart + index * tickInterval));
        return formatter != null ? formatter.format(value) : value;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    private float xOf(int index) {
        int count = Math.max(1, getTickCount() - 1);
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * index / (float) count;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int count = getTickCount();
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        int index = Math.round((event.getX() - getPaddingLeft()) / width * (count - 1));
        index = Math.min(Math.max(index, 0), count - 1);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean moveLeft = isRangeBar && Math.abs(index - leftIndex) < Math.abs(index - rightIndex);
            int left = moveLeft ? index : leftIndex;
            int right = moveLeft ? rightIndex : Math.max(index, leftIndex);
            if (left != leftIndex || right != rightIndex) {
                setRangePinsByIndices(left, right);
            }
        }
        return true;
    }

    /**
     * Draws just a line and plain circles, without the library's pin bubbles that show each pin's
     * value.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(getTickCount() - 1), y, paint);
        paint.setColor(isEnabled() ? Color.DKGRAY : Color.GRAY);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        if (isRangeBar) {
            canvas.drawCircle(xOf(leftIndex), y, 12, paint);
        }
        canvas.drawCircle(xOf(rightIndex), y, 12, paint);
    }
}
