/*
 * Clips all child drawing to a rounded rectangle with radius 25. onSizeChanged rebuilds the path
 * only when the size changes, and dispatchDraw applies it around the children's drawing.
 */
package com.fenvalia.student.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout
{
  private Path mLayoutPath;
  private RectF mLayoutRect;

  public RoundedFrameLayout(Context context) {
    super(context);
    init();
  }

  public RoundedFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    mLayoutPath = new Path();
    mLayoutRect = new RectF();
  }

  /**
   * Until the first size change the path is empty, and clipping to an empty path hides all
   * children.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    mLayoutPath.reset();
    // Use the view's full size for the rounded rect dimensions
    mLayoutRect.set(0, 0, w, h);
    mLayoutPath.addRoundRect(mLayoutRect, 25, 25, Path.Direction.CW);
    mLayoutPath.close();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Saving first and restoring to that count afterwards keeps the clip from reaching drawing
    // done after the children, such as the foreground.
    int count = canvas.save();
    canvas.clipPath(mLayoutPath);
    super.dispatchDraw(canvas);
    canvas.restoreToCount(count);
  }
}
