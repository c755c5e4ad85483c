/*
 * Gives a VideoView a rounded clip: a full-size rectangle with 18-pixel corner radii, applied to
 * the canvas before VideoView's own onDraw runs.
 */
package com.fenvalia.student.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.VideoView;

public class RoundedCornerVideoView extends VideoView {

    private Path path;

    public RoundedCornerVideoView(Context context) {
        super(context);
        init();
    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is rebuilt from the current size on each draw, so the clip follows
        // resizes; at zero width or height the clip is empty.
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Corner radii on the x and y axes
        path.reset();
        path.addRoundRect(rect, 18, 18, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
