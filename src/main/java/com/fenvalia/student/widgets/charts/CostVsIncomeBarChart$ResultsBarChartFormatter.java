/*
 * Bar formatter that keeps a reference to its chart and makes the plot draw with
 * CostVsIncomeBarChart$ResultsBarChartRenderer. One override builds that renderer for a plot, and
 * the other reports the renderer's class.
 */
package com.fenvalia.student.widgets.charts;

import com.androidplot.ui.SeriesRenderer;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.XYPlot;

class CostVsIncomeBarChart$ResultsBarChartFormatter extends BarFormatter {
    /**
     * Handed to each renderer built here so that renderer can read the chart's highlight.
     */
    private CostVsIncomeBarChart chart;

    public CostVsIncomeBarChart$ResultsBarChartFormatter(CostVsIncomeBarChart chart, int color) {
        super(color);
        this.chart = chart;
    }

    @Override
    public final SeriesRenderer a(XYPlot plot) {
        return new CostVsIncomeBarChart$ResultsBarChartRenderer(chart, plot);
    }

    @Override
    public final Class<? extends SeriesRenderer> a() {
        return CostVsIncomeBarChart$ResultsBarChartRenderer.class;
    }
}
