package app.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Parse a color string (hex format like "#RRGGBB" or "#AARRGGBB")
 * and return it as a packed color value.
 *
 * @param defaultColor The color string handed to normalizeColor together with the receiver
 * @return the parsed color
 */
fun String?.parseColor(defaultColor: String = "#ffffff"): Color {
    // android.graphics.Color.parseColor throws IllegalArgumentException on a string it cannot
    // parse.
    return Color(android.graphics.Color.parseColor(normalizeColor(this, defaultColor)))
}

// Reads a dimension resource as sp that does not grow with the font scale.
@Composable
fun dimensionSp(id: Int): TextUnit {
    val density = LocalDensity.current
    val fontScale = density.fontScale
    // Dividing by fontScale cancels the user's font scale; with a 16 sp resource and a scale of
    // 1.3 this gives about 12.3 sp, which renders as 16.
    return (dimensionResource(id).value / fontScale).sp
}

/** The same reading, asked of the dimension resource id. */
@Composable
@JvmName("dimensionSpOf")
fun Int.dimensionSp(): TextUnit = dimensionSp(this)

/** The colour as a packed ARGB int, as android.graphics takes it. */
fun Color.toInt(): Int = toArgb()

/** [dimensionSp] of this dimension resource. */
val Int.dimensionSp: TextUnit
    @Composable get() = dimensionSp(this)
