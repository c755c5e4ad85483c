/*
 * Stand-in for jaygoo RangeSeekBar 3.x (com.jaygoo.widget, not served by the registry): one thumb of a
 * RangeSeekBar, holding its value and thumb drawable.
 */
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    private float progress;
    private int thumbDrawableId;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    /** The thumb's value, in the bar's range. */
    public float getProgress() {
        return progress;
    }

    void setValue(float value) {
        progress = value;
    }

    public int getThumbDrawableId() {
        return thumbDrawableId;
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        this.thumbDrawableId = thumbDrawableId;
        rangeSeekBar.invalidate();
    }
}
