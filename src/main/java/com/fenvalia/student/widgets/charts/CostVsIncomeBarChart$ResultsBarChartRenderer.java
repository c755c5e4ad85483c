/*
 * Renderer that picks a formatter for each bar, coloring bars in pairs and labeling each point
 * with a compact number. Bar indices are grouped two by two. The pair that holds
 * chart.highlight.first is drawn blue then red, and every other pair gray then black. When the
 * chart has no highlight, the method returns null.
 */
package com.fenvalia.student.widgets.charts;

import android.graphics.Color;
import android.graphics.Paint;

import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.StringUtils;

class CostVsIncomeBarChart$ResultsBarChartRenderer extends BarRenderer {

    private CostVsIncomeBarChart chart;

    public CostVsIncomeBarChart$ResultsBarChartRenderer(CostVsIncomeBarChart chart, XYPlot plot) {
        super(plot);
        this.chart = chart;
    }

    @Override
    public final BarFormatter a(int index, XYSeries series) {
        CostVsIncomeBarChart$ResultsBarChartFormatter formatter = null;
        if(chart.highlight != null) {
            // i is the pair number, and index-(i*2) is the position within the pair. For example,
            // index 5 gives pair 2, position 1. With highlight.first 2 the highlighted pair is 1
            // (indices 2 and 3), so index 5 is drawn black.
            int i = (index / 2);
            // bars of the highlighted pair are blue/red, all others gray/black
            if(i != chart.highlight.first/2)
                switch (index-(i*2)) {
                    case 0:
                        formatter = new CostVsIncomeBarChart$ResultsBarChartFormatter(chart, Color.GRAY);
                        break;
                    default:
                        formatter = new CostVsIncomeBarChart$ResultsBarChartFormatter(chart, Color.BLACK);
                }
            else switch (index-(i*2)) {
                case 0:
                    formatter = new CostVsIncomeBarChart$ResultsBarChartFormatter(chart, Color.BLUE);
                    break;
                default:
                    formatter = new CostVsIncomeBarChart$ResultsBarChartFormatter(chart, Color.RED);
            }
            // Label text is StringUtils.formatCompact of xySeries.b(i) taken as a double.
            formatter.a(new PointLabeler() {
                @Override
                public final String a(XYSeries xySeries, int i) {
                    return StringUtils.formatCompact(xySeries.b(i).doubleValue());
                }
            });


            // Each bar gets a fresh label style of 32 px black, left-aligned Roboto Regular text.
            PointLabelFormatter pointLabelFormatter = new PointLabelFormatter();
            pointLabelFormatter.a().setTextSize(32);

            pointLabelFormatter.a().setColor(Color.BLACK);
            pointLabelFormatter.a().setTextAlign(Paint.Align.LEFT);

            chart.getContext();
            pointLabelFormatter.a().setTypeface(Fonts.getRobotoRegular());



            formatter.a(pointLabelFormatter);
        }

        return formatter;


    }

}
