/*
 * Androidplot pie chart with a protected constructor passing null context and title.
 */
package com.fenvalia.student.widgets.charts;

import android.content.Context;

public class PieChart extends com.androidplot.pie.PieChart {

    protected PieChart(){
        super((Context) null, (String) null);
    }
}
