/*
 * Draws a view filled everywhere except a circular notch at its top-left, like an inverted rounded
 * corner. Radius, colors and corner position are read once from styled attributes in the
 * constructor. A vertical gradient is used only when both gradient colors are nonzero; otherwise
 * the solid background color fills the view. The gradient shader is attached after layout, and
 * onDraw rebuilds the circle path on every pass.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.vallevia.fishbowl.R

class CornerView(
    ctx: Context,
    attrs: AttributeSet
) : View(ctx, attrs) {
    private var radius: Int = 0
    private var backgroundColor: Int = 0
    private var startColor: Int = 0
    private var endColor: Int = 0
    private var cornerPosition: Int = 0
    private lateinit var gradientPaint: Paint
    private lateinit var transpPaint: Paint

    private val cornerPath: Path = Path()
    private val rectPath: Path = Path()

    init {
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.CornerView, 0, 0)
        radius = typedArray.getDimensionPixelOffset(4, 0)
        backgroundColor = typedArray.getColor(0, 0)
        startColor = typedArray.getColor(2, 0)
        endColor = typedArray.getColor(1, 0)
        cornerPosition = typedArray.getInt(3, 0)
        typedArray.recycle()
        initPaints()
    }

    private fun initPaints() {
        transpPaint = Paint().apply { color = Color.TRANSPARENT }
        // gradientPaint is only initialized when this branch runs, and onDraw reads it only under
        // the same check.
        if (startColor != 0 && endColor != 0) {
            gradientPaint = Paint()
            // The gradient spans the view's height, which is only known after layout
            post {
                gradientPaint.shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    height.toFloat(),
                    startColor,
                    endColor,
                    Shader.TileMode.MIRROR
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        cornerPath.reset()
        // With cornerPosition 1 the circle is centered on the left edge, so only its right half
        // cuts into the view; otherwise the whole circle sits inside, touching the top and left
        // edges. For radius 20 the center is (0,20) versus (20,20).
        val desiredStartPoint: Float = if (cornerPosition == 1) 0f else radius.toFloat()
        cornerPath.addCircle(desiredStartPoint, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        // Inverse even-odd fills everything outside the circle, so the clip below keeps later
        // drawing out of the notch.
        cornerPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawCircle(desiredStartPoint, radius.toFloat(), radius.toFloat(), transpPaint)
        canvas.drawPath(cornerPath, transpPaint)
        canvas.clipPath(cornerPath)
        if (startColor != 0 && endColor != 0) {
            rectPath.reset()
            rectPath.addRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), Path.Direction.CW)
            canvas.drawPath(rectPath, gradientPaint)
        } else {
            canvas.drawColor(backgroundColor)
        }
    }
    /**
     * This only shows in the solid-color branch, because the gradient covers the view whenever
     * both gradient colors are set.
     */
    fun setColor(color:Int){
        backgroundColor = color
        invalidate()
    }
}
