/*
 * Holds the reactions modal's two button labels as shared row-scoped lambdas. The try-it label
 * uses fixed resource styling, while the dismiss label follows the theme.
 */
package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.SizedStandardText
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

internal object ReactionsTypeSingletons {
    val reactionsTryItContent: @Composable RowScope.() -> Unit = {
        StringResStandardText(textRes = R.string.try_it_out, fontRes = R.font.avenir_demi, colorRes = R.color.white)
    }

    /**
     * The colour is taken from MaterialTheme.colors.primary at composition time, not stored here.
     */
    val reactionsDismissContent: @Composable RowScope.() -> Unit = {
        SizedStandardText(
            text = stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary
        )
    }
}
