package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView

/**
 * Draws the view as it is laid out into a bitmap of the given size.
 */
fun View.captureBitmap(width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * A disabled icon is dimmed and takes no clicks.
 */
fun ImageView.setIconEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.4f
}
