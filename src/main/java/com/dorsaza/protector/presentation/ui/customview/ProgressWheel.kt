package com.dorsaza.protector.presentation.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A circular progress: an arc from the top, clockwise, of the degrees set by setPercentage.
 */
class ProgressWheel(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var degrees = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 6 * resources.displayMetrics.density
        color = Color.parseColor("#2ECC71")
    }

    private val oval = RectF()

    /**
     * Takes degrees, not percent: 360 is the full circle. Values outside 0..360 are clamped.
     */
    fun setPercentage(degrees: Int) {
        this.degrees = degrees.coerceIn(0, 360)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(oval, -90f, degrees.toFloat(), false, paint)
    }
}
