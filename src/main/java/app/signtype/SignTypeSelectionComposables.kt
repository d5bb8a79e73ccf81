/*
 * Provides Compose content lambdas for choosing a sign type. One draws a padded icon of fixed
 * size, picked by a numeric type id, and the other draws the post label as the body of a RowScope
 * button.
 */
package app.signtype

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.components.StringResStandardText
import com.vallevia.fishbowl.R

object SignTypeSelectionComposables {
    val signTypeIconContent: @Composable (Int) -> Unit = { typeId ->
        val iconRes = when (typeId) {
            0 -> R.drawable.ic_oboarding_tutorial_post_name
            1 -> R.drawable.ic_title_40
            2 -> R.drawable.ic_company_new
            else -> -1
        }
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_10))
                .size(dimensionResource(R.dimen.size_30))
        )
    }

    /**
     * The label text, font, colour and size all come from resource ids, so they follow the app's
     * resources.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        StringResStandardText(
            stringResId = R.string.post,
            fontId = R.font.avenir_demi,
            colorId = R.color.grey5,
            sizeResId = R.dimen.text_size_12
        )
    }
}
