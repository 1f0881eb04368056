// Stand-in for material-range-bar (not served by the registry): a two-pin bar over ticks 0..tickEnd.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeBar extends View {
    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
    }

    private float tickStart;
    private float tickEnd = 5;
    private float tickInterval = 1;
    private int leftIndex;
    private int rightIndex = 5;
    private boolean rangeBarEnabled = true;
    private IRangeBarFormatter formatter;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        leftIndex = 0;
        rightIndex = getTickCount() - 1;
        notifyChange();
    }

    public int getTickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    public void setRangeBarEnabled(boolean rangeBarEnabled) {
        this.rangeBarEnabled = rangeBarEnabled;
    }

    public boolean isRangeBar() {
        return rangeBarEnabled;
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** moves both pins; indices outside 0..tickCount-1 (or left after right) are refused */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        if (leftPinIndex < 0 || rightPinIndex >= getTickCount() || leftPinIndex > rightPinIndex) {
            throw new IllegalArgumentException("Pins (" + leftPinIndex + ", " + rightPinIndex + ") out of 0.." + (getTickCount() - 1));
        }
        leftIndex = rangeBarEnabled ? leftPinIndex : 0;
        rightIndex = rightPinIndex;
        notifyChange();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public String getLeftPinValue() {
        return pinText(leftIndex);
    }

    public String getRightPinValue() {
        return pinText(rightIndex);
    }

    private String pinText(int index) {
        String value = String.valueOf((int) (tickStart + index * tickInterval));
        return formatter != null ? formatter.format(value) : value;
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }
}
