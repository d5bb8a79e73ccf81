/*
 * A character span that paints text with a shader brush sized to a given area and applies a fixed
 * alpha.
 */
package app.text

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import app.paint.TextPaintUtils

class ShaderSpan(
    private val shaderBrush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    /**
     * Until setSize supplies a size, updateDrawState leaves the paint's shader as it is and
     * applies only the alpha.
     */
    private var size: Size? = null

    fun setSize(size: Size?) {
        this.size = size
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        if (textPaint != null) {
            val current = size
            if (current != null) {
                textPaint.shader = shaderBrush.createShader(current)
            }
            TextPaintUtils.setAlpha(textPaint, alpha)
        }
    }
}
