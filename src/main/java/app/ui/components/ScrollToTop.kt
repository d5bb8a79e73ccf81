/*
 * Draws a small black rounded square at 60% opacity that calls onClick when tapped.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Small round, translucent "scroll to top" button.
 */
@Composable
fun ScrollToTop(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The content lambda is empty, so only the shape shows; the caller's modifier comes first in
    // the chain, before the fixed size, alpha and click handler.
    Surface(
        modifier = modifier
            .size(28.dp)
            .alpha(0.6f)
            .clickable { onClick() },
        shape = RoundedCornerShape(10.dp),
        color = Color.Black,
    ) {
    }
}
