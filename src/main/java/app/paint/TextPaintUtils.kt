package app.paint

import android.text.TextPaint
import kotlin.math.roundToInt

/** Paint helpers for the text spans. */
object TextPaintUtils {

    /** Sets the paint's alpha from a 0..1 fraction; NaN leaves the paint as it is. */
    @JvmStatic
    fun setAlpha(textPaint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) {
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
