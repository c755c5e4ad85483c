/*
 * Custom view that draws a horizontal row of dotCount circles centered across its width, painting
 * the one at currentIndex with fillPaint and the others with backPaint. Callers set the count, the
 * colors and the highlighted index through the setters; only setProgress redraws at once, and the
 * others take effect on the next draw. The measured height is fixed by the dot diameter plus
 * vertical padding. The package-visible index, step, handler and advanceTask fields are shared
 * with the runnable that bounces the highlight across the dots.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.fenvalia.student.R;

public class PagerControlView extends View {
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float dotRadius;
    /**
     * Pixels between dots until setDotsCount replaces it with a dimension resource.
     */
    private int dotSpacing = 15;

    int dotCount = 3;

    private int viewWidth;
    private int viewHeight;

    int currentIndex = 0;

    int step = 1;

    Handler handler = new Handler();

    Runnable advanceTask = new PagerControlView$1(this);

    public PagerControlView(final Context context) {
        super(context);
        init(context);
    }

    public PagerControlView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerControlView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        Resources resources = context.getResources();
        dotRadius = resources.getDimension(R.dimen.m_xxxxs);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);

        backPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Half of the width left after all diameters and gaps, e.g. width 300, radius 5, three
        // dots, spacing 15: (300 - 30 - 30) / 2 = 120.
        float x = ((float)viewWidth - (2 * dotRadius * dotCount) - (dotSpacing * (dotCount - 1)) )/2f;
        // Integer division happens before the float conversion, so a height of 11 gives 5.
        float y = viewHeight / 2;

        for (int index = 0; index < dotCount; index++) {
            if (index == currentIndex) {
                canvas.drawCircle(x, y, dotRadius, fillPaint);
            }
            else {
                canvas.drawCircle(x, y, dotRadius, backPaint);
            }
            // Each dot is one diameter plus one gap further right.
            x += 2 * dotRadius + dotSpacing;

        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the radius is cut to an int and doubled by the shift, e.g.
        // 4.5 becomes 8, then padding is added; the width takes the spec size whatever its mode.
        viewHeight = ((int)dotRadius << 1) + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
    }

    public void setDotsCount(int count) {
        dotCount = count;
        // Spacing comes from a resource cut to whole pixels; neither call here redraws the view.
        dotSpacing = (int) getContext().getResources().getDimension(R.dimen.m_xxs);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
    }

    /**
     * No range check: an index outside 0 to dotCount - 1 highlights no dot.
     */
    public void setProgress(int index) {
        currentIndex = index;
        invalidate();
    }

}
