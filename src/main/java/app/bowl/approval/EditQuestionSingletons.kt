/*
 * Holds reusable composable lambdas for a question-editing UI: a back icon, a white save label, an
 * info icon, an add-an-option row and a close icon. Because each is stored in a val, callers pass
 * the same lambda instance as slot content, and resources are resolved only when the lambda runs
 * inside composition. The three with a RowScope receiver can only be invoked within a Row-like
 * scope.
 */
package app.bowl.approval

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.StringResSizedText
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object EditQuestionSingletons {
    /**
     * Color.Unspecified draws the drawable in its own colors instead of tinting it with the
     * current content color.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier.size(dimensionResource(id = R.dimen.margin_17)),
            tint = Color.Unspecified
        )
    }

    val saveTextContent: @Composable () -> Unit = {
        StringResStandardText(
            stringRes = R.string.save,
            fontRes = R.font.avenir_demi,
            sizeRes = R.dimen.text_size_15,
            color = R.color.white,
        )
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services, and the
     * padding enlarges the space around the drawn icon.
     */
    val infoIconContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_6)),
        )
    }

    /**
     * The inner Row fills the parent's width, and spacedBy puts a fixed gap between the icon and
     * the label.
     */
    val addOptionContent: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = dimensionResource(id = R.dimen.margin_10),
                    horizontal = dimensionResource(id = R.dimen.size_20)
                ),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_15)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_reate_60), contentDescription = null)
            StringResSizedText(
                text = stringResource(id = R.string.add_an_option),
                fontRes = R.font.avenir_demi,
                size = R.dimen.text_size_15,
                color = MaterialTheme.colorScheme.primary
            )
        }
    }

    /**
     * The RowScope receiver is not used in the body; it only limits where this lambda can be
     * invoked.
     */
    val closeIconContent: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.drawable.close), contentDescription = null)
    }
}
