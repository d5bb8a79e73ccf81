/*
 * Holds the anonymity dialog's dismiss label as one shared row-scoped lambda. Its text is resolved
 * through stringResource, and its colour is read from MaterialTheme whenever it composes.
 */
package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

internal object AnonymityOptionDialogSingletons {
    val anonymityDismissContent: @Composable RowScope.() -> Unit = {
        SizedStandardText(
            text = stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary
        )
    }
}
