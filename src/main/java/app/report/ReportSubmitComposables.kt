/*
 * Holds reusable composable lambdas for rows of a lazy list on the report submit screen: a
 * centered bold warning, a "you selected" heading, and divider rows.
 */
package app.report

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SubTitle
import app.ui.components.SubTitleAnnotated
import com.vallevia.fishbowl.R

object ReportSubmitComposables {

    /**
     * The 70dp padding on each side narrows the warning, which is then centered within the
     * remaining width.
     */
    val boldTextLambda: @Composable (LazyItemScope.() -> Unit) = {
        SubTitleAnnotated(
            text = reportWarningTextItem(),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(start = 70.dp, end = 70.dp, top = 20.dp),
            fontId = R.font.avenir_bold,
            textSizeId = R.dimen.text_size_12
        )
    }

    /**
     * Uses the onSurface color, while the warning above uses onBackground.
     */
    val selectedTextLambda: @Composable (LazyItemScope.() -> Unit) = {
        SubTitle(
            text = stringResource(R.string.you_selected),
            textSizeId = R.dimen.text_size_18,
            color = MaterialTheme.colors.onSurface
        )
    }

    val dividerLambda: @Composable (LazyItemScope.() -> Unit) = {
        ListDividerComposable()
    }

    /**
     * Draws a divider rather than empty space, pushed down by 20dp of top padding.
     */
    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        ListDividerComposable(modifier = Modifier.padding(top = 20.dp))
    }

}
