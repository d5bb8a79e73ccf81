package ui.checklist.modals

import androidx.compose.runtime.Composable
import components.SizedStandardText
import components.StringResStandardText
import com.vallevia.fishbowl.R
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

/**
 * Keeps one shared instance of each button label, so recompositions pass the same lambda object
 * rather than creating another.
 */
internal object VisitTitleBowlSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        StringResStandardText(
            textStringRes = R.string.take_me_there,
            fontRes = R.font.avenir_demi,
            color = R.color.white,
        )
    }

    /**
     * The dismiss text is resolved with stringResource and colored from the active theme, while
     * the take-me-there label takes a resource id.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        SizedStandardText(
            text = stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary,
        )
    }

}
