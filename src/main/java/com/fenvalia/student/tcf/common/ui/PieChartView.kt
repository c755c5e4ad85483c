/*
 * Draws a filled pie chart. setDataPoints stores the values and requests a redraw. onDraw then
 * uses scale to turn each value into its share of 360 degrees. It draws the slices one after
 * another, starting at angle 0, with colors taken in order from four resource colors. Nothing is
 * drawn until data has been set.
 */
package com.fenvalia.student.tcf.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fenvalia.student.R

class PieChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 ) : View(
    context, attrs, defStyleAttr) {
    private var datapoints: List<Float>? = null
    private val slicePaint: Paint = Paint()
    /**
     * Slice i takes color i, so the colors cover at most four data points.
     */
    private val sliceClrs: List<Int> = listOf(
        ContextCompat.getColor(context, R.color.color_pie_chart_first),
        ContextCompat.getColor(context, R.color.color_pie_chart_second),
        ContextCompat.getColor(context, R.color.color_pie_chart_third),
        ContextCompat.getColor(context, R.color.color_pie_chart_forth)
    )
    private var rectf: RectF? = null


    init {
        slicePaint.isAntiAlias = true
        slicePaint.isDither = true
        slicePaint.style = Paint.Style.FILL
    }

    private fun getTotal(): Float = datapoints!!.sum()

    override fun onDraw(canvas: Canvas) {
        datapoints?.let {
            // The view width sets both sides of the square bounding box, which starts at the
            // top-left corner.
            val radius = width.toFloat()
            rectf = RectF(0f,0f,radius, radius)
            val angles = scale()
            var currentAngle = 0f
            angles.forEachIndexed { i, angle ->
                slicePaint.color = sliceClrs[i]
                // With useCenter set to true, each arc is closed through the center into a wedge.
                canvas.drawArc(rectf!!, currentAngle, angle, true, slicePaint)
                // Each slice starts where the previous one ended. For values 1 and 3 the angles
                // are 90 and 270, so the second slice starts at 90.
                currentAngle += angle
            }
        }
    }

    fun setDataPoints(datapoints: List<Float>) {
        this.datapoints = datapoints
        invalidate()
    }

    // Converts each value to its share of a full circle, in degrees
    private fun scale(): FloatArray {
        val scaledAngles = FloatArray(datapoints!!.size)
        val total = getTotal()
        for (i in datapoints!!.indices) {
            val point = datapoints!![i]
            // Values 2, 2 and 4 sum to 8, giving 90, 90 and 180 degrees.
            scaledAngles[i] = (point / total) * 360
        }
        return scaledAngles
    }
}
