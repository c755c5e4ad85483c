/*
 * Stand-in for jaygoo RangeSeekBar 3.x (com.jaygoo.widget, not served by the registry): a single-thumb seek bar
 * over [min, max], snapping to steps when set. A touch moves the left thumb to the touched value and reports
 * start, change and stop to the OnRangeChangedListener like the original.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holds one thumb value, clamped and snapped by snap: setProgress, setRange and setSteps re-apply
 * it as a programmatic change, and touches apply it as a user change.
 */
public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0f;
    private float maxValue = 100f;
    private int steps = 0;
    private String indicatorTextDecimalFormat = "0";
    private String indicatorTextStringFormat = "%s";
    private CharSequence[] tickMarkTextArray;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go to View only; the library reads its rsb_ attributes, such as range and mode,
     * from them, and this stub does not.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public void setRange(float min, float max) {
        if (max <= min) throw new IllegalArgumentException("max must be greater than min");
        minValue = min;
        maxValue = max;
        setProgress(leftSeekBar.getProgress());
    }

    public float getMinProgress() {
        return minValue;
    }

    public float getMaxProgress() {
        return maxValue;
    }

    public void setSteps(int steps) {
        this.steps = Math.max(0, steps);
        setProgress(leftSeekBar.getProgress());
    }

    public int getSteps() {
        return steps;
    }

    public void setIndicatorTextDecimalFormat(String format) {
        indicatorTextDecimalFormat = format;
    }

    public void setIndicatorTextStringFormat(String format) {
        indicatorTextStringFormat = format;
    }

    /** The thumb's value as the indicator shows it, e.g. "$20K" for 20 with "#" and "$%sK". */
    public String getIndicatorText() {
        return String.format(indicatorTextStringFormat,
                new java.text.DecimalFormat(indicatorTextDecimalFormat).format(leftSeekBar.getProgress()));
    }

    public CharSequence[] getTickMarkTextArray() {
        return tickMarkTextArray;
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        invalidate();
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb (clamped to the range, snapped to a step); not reported as a user change. */
    public void setProgress(float value) {
        leftSeekBar.setValue(snap(value));
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.getProgress(), maxValue, false);
        invalidate();
    }

    private float snap(float value) {
        float v = Math.max(minValue, Math.min(maxValue, value));
        if (steps > 0) {
            float stepSize = (maxValue - minValue) / steps;
            v = minValue + Math.round((v - minValue) / stepSize) * stepSize;
        }
        return v;
    }

    private float valueAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return leftSeekBar.getProgress();
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this, true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                if (listener != null) listener.onStopTrackingTouch(this, true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        leftSeekBar.setValue(snap(valueAt(x)));
        if (listener != null) listener.onRangeChanged(this, leftSeekBar.getProgress(), maxValue, true);
        invalidate();
    }

    /**
     * Draws a plain track and circle in fixed colours, and never draws the tick mark texts or the
     * thumb drawable id it stores, unlike the library, which draws both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        paint.setColor(0xFFD0D3D8);
        paint.setStrokeWidth(4f);
        canvas.drawLine(left, cy, right, cy, paint);
        float fraction = (leftSeekBar.getProgress() - minValue) / (maxValue - minValue);
        float thumbX = left + fraction * (right - left);
        paint.setColor(0xFF2F6FDE);
        canvas.drawLine(left, cy, thumbX, cy, paint);
        canvas.drawCircle(thumbX, cy, cy / 2f, paint);
    }
}
