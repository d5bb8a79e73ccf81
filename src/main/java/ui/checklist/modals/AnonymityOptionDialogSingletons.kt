package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import g0.MaterialTheme
import v1.StringResources
import x.ActivityNetworkingBinding

/**
 * Holds this dialog's single label lambda as a shared instance, so it is not recreated on each
 * recomposition.
 */
internal object AnonymityOptionDialogSingletons {
    /**
     * Dismiss label, drawn in the theme's primary color, unlike the white primary-action labels.
     */
    val anonymityDismissContent: @Composable ActivityNetworkingBinding.() -> Unit = {
        SizedStandardText(
            text = StringResources.stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary
        )
    }
}
