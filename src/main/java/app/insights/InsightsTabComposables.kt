/*
 * Holds the label content for the insights tab as a composable lambda with a RowScope receiver, so
 * a row-based tab can call it inside its own row. The lambda draws the see_listeners string in the
 * theme's primary color, with vertical padding from margin_4 and no horizontal padding.
 */
package app.insights

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity

object InsightsTabComposables {

    /**
     * Stored as a value rather than declared as a function, so it can be passed straight into a
     * RowScope content slot; it hands four text-size dimensions, two at 18 and two at 17, to
     * autoSizeWithDensity.
     */
    val insightsTabLambda: @Composable RowScope.() -> Unit =
        {

            SizedStandardText(
                source = stringResource(R.string.see_listeners),
                color = MaterialTheme.colors.primary,
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = dimensionResource(id = R.dimen.margin_4)
                ),
                sizes = autoSizeWithDensity(
                    R.dimen.text_size_18,
                    R.dimen.text_size_18,
                    R.dimen.text_size_17,
                    R.dimen.text_size_17
                )
            )
        }
}
