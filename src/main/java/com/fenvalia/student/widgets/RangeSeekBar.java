/*
 * Keeps each thumb as a fraction from 0 to 1 of the bar and turns it into a value only when asked,
 * so setRangeValues changes the values without touching the drawing or touch code. A touch
 * converts the finger's x to a fraction, moves the chosen thumb, redraws and tells the listener,
 * which receives both values as boxed Floats.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range of values (the filter's cost range). The listener hears each change
 * of the selected range; reset() selects the whole range again.
 */
public class RangeSeekBar extends View {
    public interface OnRangeSeekBarChangeListener {
        void onRangeChanged(Object min, Object max);
    }

    private static final float DEFAULT_MIN = 0f;
    private static final float DEFAULT_MAX = 100000f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float absoluteMin = DEFAULT_MIN;
    private float absoluteMax = DEFAULT_MAX;
    private float normalizedMin = 0f;
    private float normalizedMax = 1f;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFF9E9E9E);
        thumbPaint.setColor(0xFF2F6FD6);
    }

    /**
     * Resetting selects the whole new range and calls the listener once with its min and max.
     */
    public void setRangeValues(Number min, Number max) {
        absoluteMin = min.floatValue();
        absoluteMax = max.floatValue();
        reset();
    }

    public Number getSelectedMinValue() {
        // A linear map from fraction to value: with the default 0 to 100000 range, a fraction of
        // 0.25 gives 25000.
        return absoluteMin + normalizedMin * (absoluteMax - absoluteMin);
    }

    public Number getSelectedMaxValue() {
        return absoluteMin + normalizedMax * (absoluteMax - absoluteMin);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        normalizedMin = 0f;
        normalizedMax = 1f;
        invalidate();
        notifyListener();
    }

    private float padding() {
        // Half the height is kept free at each end so a thumb, drawn with a radius of 0.8 of half
        // the height, stays inside the view at fraction 0 or 1.
        return getHeight() / 2f;
    }

    private float toNormalized(float x) {
        float width = getWidth() - 2 * padding();
        // Clamped to 0..1 so a finger past either end pins the thumb there; before layout the
        // width is not positive and every touch maps to 0.
        return width <= 0 ? 0f : Math.min(1f, Math.max(0f, (x - padding()) / width));
    }

    private float toScreen(float normalized) {
        return padding() + normalized * (getWidth() - 2 * padding());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(padding(), y, getWidth() - padding(), y, linePaint);
        canvas.drawCircle(toScreen(normalizedMin), y, y * 0.8f, thumbPaint);
        canvas.drawCircle(toScreen(normalizedMax), y, y * 0.8f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed and the selected range does
        // not change.
        if (!isEnabled()) {
            return false;
        }
        float value = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie, such as both thumbs at one spot, the min
                // thumb moves.
                draggingMin = Math.abs(value - normalizedMin) <= Math.abs(value - normalizedMax);
                // fall through: the thumb also moves to where the finger went down
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    // Each thumb is capped by the other, so min never exceeds max and the thumbs
                    // can meet but not cross.
                    normalizedMin = Math.min(value, normalizedMax);
                } else {
                    normalizedMax = Math.max(value, normalizedMin);
                }
                invalidate();
                notifyListener();
                return true;
            default:
                return true;
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
