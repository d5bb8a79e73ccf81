/*
 * Holds one shared composable lambda that draws the close icon, labelled with the dismiss string
 * and tinted with the theme's onSurface colour.
 */
package app.dialogs

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R

object ComposableSingletons {
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.dismiss),
            tint = MaterialTheme.colors.onSurface,
        )
    }
}
