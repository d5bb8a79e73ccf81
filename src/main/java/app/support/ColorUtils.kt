package app.support

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import app.util.getColorWithContext

class ColorUtils {

    companion object {
        /** The colour of a colour resource, read through the navigator's context. */
        @JvmStatic
        fun getColor(@ColorRes colorRes: Int): Int = app.util.getColor(colorRes)

        @JvmStatic
        fun getColor(@ColorRes colorRes: Int, context: Context?): Int = colorRes.getColorWithContext(context)

        @JvmStatic
        fun getColorWithContext(@ColorRes colorRes: Int, context: Context?): Int = colorRes.getColorWithContext(context)

        /**
         * Returns steps + 1 colors, with both ends included. Steps of 2 from black to white give
         * 0, 127 and 255 per channel using integer division. Steps of 0 divides by zero. Alpha is
         * dropped, so every color is opaque.
         */
        fun gradientColors(startColor: Int, endColor: Int, steps: Int): ArrayList<Int> {
            val gradientColors = ArrayList<Int>()

            // Extract RGB components of the start and end colors
            val startRed = Color.red(startColor)
            val startGreen = Color.green(startColor)
            val startBlue = Color.blue(startColor)

            val endRed = Color.red(endColor)
            val endGreen = Color.green(endColor)
            val endBlue = Color.blue(endColor)

            // Calculate the difference in RGB components between the start and end colors
            val deltaRed = endRed - startRed
            val deltaGreen = endGreen - startGreen
            val deltaBlue = endBlue - startBlue

            // Generate intermediate colors for the gradient
            for (i in 0..steps) {
                // The multiply comes before the divide so the truncation happens once. For
                // example, 255*1/2 gives 127.
                val intermediateRed = startRed + deltaRed * i / steps
                val intermediateGreen = startGreen + deltaGreen * i / steps
                val intermediateBlue = startBlue + deltaBlue * i / steps

                val intermediateColor = Color.rgb(intermediateRed, intermediateGreen, intermediateBlue)
                gradientColors.add(intermediateColor)
            }

            return gradientColors
        }

    }

}
