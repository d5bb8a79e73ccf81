package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import g0.MaterialTheme
import v1.StringResources
import x.ActivityNetworkingBinding

/**
 * Holds this modal's single label lambda as a shared instance, so it is not recreated on each
 * recomposition.
 */
internal object CommentPostModalSingletons {
    /**
     * Dismiss label, drawn in the theme's primary color rather than fixed white.
     */
    val commentPostDismissContent: @Composable ActivityNetworkingBinding.() -> Unit = {
        SizedStandardText(
            text = StringResources.stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary
        )
    }
}
