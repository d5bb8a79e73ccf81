/*
 * Builds a filled back-arrow vector icon on first read, caches it, and returns the cached instance
 * on later reads through an extension property on the Material filled icon set.
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Cache shared by every read of arrowBack; it stays null until the first read builds the vector.
 */
private var arrowBackIcon: ImageVector? = null

val Icons.Filled.arrowBack: ImageVector
    get() {
        val current = arrowBackIcon
        if (current != null) {
            return current
        }
        // A 24dp square with a 24-by-24 viewport, so one path unit equals one dp.
        val i = ImageVector.Builder(
            "Filled.ArrowBack",
            24.dp,
            24.dp,
            24f,
            24f
        ).addPath(
            PathBuilder()
                .apply {
                    // Path runs from (20, 11) left along the shaft to 7.83, up the head's edge to
                    // (13.42, 5.41) and (12, 4), to the tip at (4, 12), down to (12, 20), back in
                    // to (7.83, 13), right to (20, 13), then up 2 to the start.
                    moveTo(20f, 11f)
                    horizontalLineTo(7.83f)
                    lineToRelative(5.59f, -5.59f)
                    lineTo(12f, 4f)
                    lineToRelative(-8f, 8f)
                    lineToRelative(8f, 8f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(7.83f, 13f)
                    horizontalLineTo(20f)
                    verticalLineToRelative(-2f)
                    close()
                }
                .nodes,
            DefaultFillType,
            "",
            SolidColor(Color.Companion.Black),
            1.0f,
            null,
            1.0f,
            1.0f,
            StrokeCap.Butt,
            StrokeJoin.Bevel,
            1.0f
        ).build()
        arrowBackIcon = i
        return i
    }
