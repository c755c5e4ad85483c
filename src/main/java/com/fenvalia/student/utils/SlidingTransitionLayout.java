/*
 * A frame layout whose offset is set as a fraction of its own size, so an animator can slide it by
 * fractions; each measure pass reapplies the stored fractions to the new size.
 */
package com.fenvalia.student.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingTransitionLayout extends FrameLayout {

    private float xFraction = 0.0F;
    private float yFraction = 0.0F;

    public SlidingTransitionLayout(Context context) {
        super(context);
    }

    public SlidingTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Reapplied here because the setters use getWidth and getHeight, which are 0 before the
        // first layout; an xFraction of 0.5 at width 800 gives 400.
        setTranslationX(xFraction * width);
        setTranslationY(yFraction * height);
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;
        setTranslationX(getWidth() * xFraction);
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        setTranslationY(getHeight() * yFraction);
    }

}
