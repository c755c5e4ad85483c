/*
 * Stand-in for AndroidTagView (co.lujun:androidtagview), which no reachable registry serves. Only the members the
 * app calls: one tag, a text label on a rounded background with a fill and a border colour.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    /** Told of taps on the tags of a TagContainerLayout. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private final GradientDrawable background = new GradientDrawable();
    private final float density;
    private int borderColor;

    public TagView(Context context, String text) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        int h = (int) (10 * density);
        int v = (int) (4 * density);
        setPadding(h, v, h, v);
        background.setCornerRadius(15 * density);
        setBackground(background);
    }

    public void setTagBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setTagBorderColor(int color) {
        borderColor = color;
        background.setStroke((int) Math.max(1, density / 2), color);
    }

    public int getTagBorderColor() {
        return borderColor;
    }
}
