/*
 * Provides row-scoped label content for the join-bowl modal: a search label coloured from a
 * resource and a dismiss label coloured from the theme. Each is held once in this object and
 * reused by callers.
 */
package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.SizedStandardText
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

internal object JoinBowlModalSingletons {
    val joinBowlSearchContent: @Composable RowScope.() -> Unit = {
        StringResStandardText(textRes = R.string.search_bowls, fontRes = R.font.avenir_demi, colorRes = R.color.white)
    }

    /**
     * The text is looked up with stringResource during composition, so it reflects the current
     * configuration.
     */
    val joinBowlDismissContent: @Composable RowScope.() -> Unit = {
        SizedStandardText(
            text = stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary
        )
    }
}
