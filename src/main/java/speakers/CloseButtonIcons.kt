/*
 * Holds a reusable Compose row-scoped lambda that draws a close icon filling its available space,
 * with no content description so accessibility services treat it as decorative.
 */
package speakers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.vallevia.fishbowl.R

object CloseButtonIcons {
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_close_10),
            contentDescription = null,  // décorative
            modifier = Modifier.fillMaxSize()
        )
    }
}
