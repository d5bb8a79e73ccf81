package app.velnolin.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.vallevia.fishbowl.R

/**
 * Holds the close icon content as a single shared instance, so every caller receives the same
 * object.
 */
object MediaTabSingletons {
    val closeIconContent: @Composable RowScope.() -> Unit = {
        // Only the modifier is set on the image besides its painter and red tint; the other
        // arguments keep their defaults.
        Image(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight(),
            colorFilter = ColorFilter.tint(Color.Red)
        )
    }
}
