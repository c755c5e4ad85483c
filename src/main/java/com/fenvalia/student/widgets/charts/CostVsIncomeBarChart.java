/*
 * Bar plot whose constructor sizes an empty interleaved series from the user's school count and
 * draws it with the pair-coloring formatter and renderer. It marks the host window secure, fixes
 * the axes, makes several plot paints transparent and lastly sets highlight, which that renderer
 * reads.
 */
package com.fenvalia.student.widgets.charts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.view.WindowManager;

import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;
import com.fenvalia.student.model.User;

import java.util.Arrays;

public class CostVsIncomeBarChart extends XYPlot {

    /**
     * Package-private so the renderer can read it. first is a bar index, and its pair (first/2)
     * gets the highlight colors.
     */
    Pair<Integer, XYSeries> highlight;

    public CostVsIncomeBarChart(Context context) {
        super(context, "");

        // getContext() must be an Activity, or the cast below throws ClassCastException.
        getContext();
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Interleaved x,y slots that all start null. 2+4n is always even, so the series has 1+2n
        // points; for example, 3 schools give 14 slots and 7 points.
        Number[] data = new Number[2 + (User.getMySchools().size() * 4)];

        SimpleXYSeries valueSeries;

        valueSeries = new SimpleXYSeries(Arrays.asList(data),
                SimpleXYSeries.ArrayFormat.XY_VALS_INTERLEAVED, "Total Cost VS Sticker Price");

        BarFormatter barFormatter = new CostVsIncomeBarChart$ResultsBarChartFormatter(this, Color.argb(200,100,150,100));


        a(valueSeries, barFormatter);

        ((CostVsIncomeBarChart$ResultsBarChartRenderer)
                c(CostVsIncomeBarChart$ResultsBarChartRenderer.class)).a(BarRenderer.BarWidthStyle.VARIABLE_WIDTH);

        setDomainBoundaries(-0.5, 0.0, BoundaryMode.FIXED);
        setDomainStep(XYStepMode.INCREMENT_BY_VAL, 0.5);
        j();
        setRangeBoundaries(0, v().doubleValue() + 0, BoundaryMode.FIXED);

        p().m().setColor(Color.TRANSPARENT);
        p().h().setColor(Color.TRANSPARENT);
        h().setColor(Color.TRANSPARENT);
        i().setColor(Color.TRANSPARENT);
        p().n().setColor(Color.TRANSPARENT);
        p().o().setColor(Color.TRANSPARENT);
        p().l();
        p().c();
        o().j();

        p().p().setColor(Color.TRANSPARENT);
        p().q().setColor(Color.TRANSPARENT);

        // Always runs, since the field is still null at this point. Index 2 makes bars 2 and 3 the
        // highlighted pair.
        if(highlight == null)
            highlight = new Pair<>(2, valueSeries);

    }

}
