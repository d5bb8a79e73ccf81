/*
 * Holds two reusable Compose lambdas that draw the player's back and next icons as images with no
 * content description. Both are meant as button bodies inside a RowScope, and each reads the
 * system dark-theme setting when it composes to choose its tint.
 */
package app.audioplayer

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.vallevia.fishbowl.R

object AudioPlayerComposables {
    /**
     * In dark theme the icon is tinted with Color.White; in light theme it is drawn with its own
     * colours.
     */
    val playerBackButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_player_back),
            contentDescription = null,
            colorFilter = if (isSystemInDarkTheme()) ColorFilter.tint(Color.White) else null
        )
    }

    /**
     * Uses the same dark-theme tint rule as the back icon, so both icons match in either theme.
     */
    val playerNextButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_player_next),
            contentDescription = null,
            colorFilter = if (isSystemInDarkTheme()) ColorFilter.tint(Color.White) else null
        )
    }
}
