/*
 * XYPlot subclass whose protected no-argument constructor passes a null context and title.
 */
package com.fenvalia.student.widgets.charts;

import android.content.Context;

import com.androidplot.xy.XYPlot;

public class StickerChart extends XYPlot {
    protected StickerChart() {
        super((Context)null, (String)null);
    }
}
