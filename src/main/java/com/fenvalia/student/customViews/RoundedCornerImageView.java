/*
 * Clips the image to a rounded rectangle covering the view's full width and height, then lets the
 * normal image drawing run inside that clip.
 */
package com.fenvalia.student.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedCornerImageView extends AppCompatImageView {
  
  private Path path;

  public RoundedCornerImageView(Context context) {
    super(context);
    init();
  }

  public RoundedCornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    path = new Path();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

    // Corner radii on the x and y axes
    path.reset();
    // The radii of 18 are in canvas pixels, not dp, so the corners look smaller on denser screens.
    // The reset above matters because addRoundRect appends to the path.
    path.addRoundRect(rect, 18, 18, Path.Direction.CW);
    canvas.clipPath(path);
    super.onDraw(canvas);
  }
}
