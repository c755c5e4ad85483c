/*
 * Draws a pie chart. setDataPoints stores the values and requests a redraw. onDraw scales each
 * value to its share of 360 degrees and paints one filled wedge per value, starting at angle zero
 * and advancing clockwise. Nothing is drawn until data has been set.
 */
package com.belneria.discovery.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.belneria.discovery.R

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var datapoints: List<Float>? = null
    private val slicePaint: Paint = Paint()
    private var rectf: RectF? = null
    /**
     * onDraw picks a slice color by the data point's index, so this list of four colors covers at
     * most four points.
     */
    private val sliceClrs: List<Int> = listOf(
        ContextCompat.getColor(context, R.color.discovery_color_pie_chart_first),
        ContextCompat.getColor(context, R.color.discovery_color_pie_chart_second),
        ContextCompat.getColor(context, R.color.discovery_color_pie_chart_third),
        ContextCompat.getColor(context, R.color.discovery_color_pie_chart_forth)
    )

    init {
        slicePaint.run {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }
    }

    private fun getTotal(): Float = datapoints!!.sum()

    override fun onDraw(canvas: Canvas) {
        if (datapoints != null) {
            val width = width
            // Both sides of the bounding square use the view's width, so the pie is as tall as the
            // view is wide, whatever the view's height.
            rectf = RectF(0f, 0f, width.toFloat(), width.toFloat())
            var startAngle = 0f
            scale().forEachIndexed { index, sweepAngle ->
                slicePaint.color = sliceClrs[index]
                canvas.drawArc(rectf!!, startAngle, sweepAngle, true, slicePaint)
                startAngle += sweepAngle
            }
        }
    }

    fun setDataPoints(datapoints: List<Float>) {
        this.datapoints = datapoints
        invalidate()
    }

    /**
     * For example, points 1, 1 and 2 sum to 4 and become 90, 90 and 180 degrees; if every value is
     * zero, the division yields NaN angles.
     */
    private fun scale(): FloatArray {
        val scaleDatapoints = FloatArray(datapoints!!.size)
        val total = getTotal()
        scaleDatapoints.forEachIndexed { index, _ ->
            scaleDatapoints[index] = (datapoints!![index] / total) * 360
        }
        return scaleDatapoints
    }
}
