package ui.checklist.modals

import androidx.compose.runtime.Composable
import components.SizedStandardText
import components.StringResStandardText
import com.vallevia.fishbowl.R
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.RowScope

/**
 * Holds the two button-label contents as single shared instances, so each composition reuses the
 * same lambda instead of allocating a new one.
 */
internal object ViewYourStateTeachingSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        StringResStandardText(
            textStringRes = R.string.take_me_there,
            fontRes = R.font.avenir_demi,
            color = R.color.white,
        )
    }

    /**
     * The dismiss label reads its color from the current theme, unlike the take-me-there label,
     * which uses a fixed white color resource.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        SizedStandardText(
            text = stringResource(R.string.dismiss),
            fontRes = R.font.avenir_demi,
            color = MaterialTheme.colors.primary,
        )
    }

}
