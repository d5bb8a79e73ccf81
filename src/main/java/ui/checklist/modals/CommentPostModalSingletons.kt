/*
 * Keeps the comment-post modal's dismiss label as a single row-scoped lambda. It can only be
 * invoked where a RowScope receiver exists, and it takes its primary colour from the current
 * theme.
 */
package ui.checklist.modals

import androidx.compose.runtime.Composable
import app.ui.components.SizedStandardText
import com.vallevia.fishbowl.R
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

internal object CommentPostModalSingletons {
    val commentPostDismissContent: @Composable RowScope.() -> Unit = {
        SizedStandardText(
            text = stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary
        )
    }
}
