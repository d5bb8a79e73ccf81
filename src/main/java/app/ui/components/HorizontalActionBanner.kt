/*
 * Draws a full-width, rounded banner with a decorative icon on the left, a title over a subtitle
 * in the middle, and an action button on the right. The resource-id overload only resolves its
 * three strings with stringResource and forwards everything to the String overload, which holds
 * all the layout. Only the button calls onClick; the surface itself handles no clicks. Text and
 * surface colours follow MaterialTheme, while the button uses fixed colour resources.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import com.vallevia.fishbowl.ui.activities.onboarding.components.StandardButton

/**
 * Resolves the title, subtitle and button label from string resources during composition, then
 * delegates; the icon id and modifier pass through unchanged.
 */
@Composable
fun HorizontalActionBanner(
    @StringRes titleRes: Int,
    @StringRes subTitleRes: Int,
    @DrawableRes icon: Int,
    @StringRes actionButtonTextRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    HorizontalActionBanner(
        title = stringResource(titleRes),
        subTitle = stringResource(subTitleRes),
        icon = icon,
        actionButtonText = stringResource(actionButtonTextRes),
        onClick = onClick,
        modifier = modifier
    )
}

@Composable
fun HorizontalActionBanner(
    title: String,
    subTitle: String,
    @DrawableRes icon: Int,
    actionButtonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before fillMaxWidth in the chain, so the banner stretches to
    // whatever width remains after the caller's own modifiers.
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20)),
        color = MaterialTheme.colors.background
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription marks the icon as decorative for accessibility services;
            // margin_10 padding surrounds it on every side.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_10))
            )
            // weight(1f) gives the text column only the width left after the icon and the
            // wrap-content button are measured, so the column, not the button, absorbs a narrow
            // row.
            Column(modifier = Modifier.weight(1f)) {
                // The title sets a font but no sizeRes; its autoTextSizes come from four dimension
                // ids, text_size_14 twice then text_size_13 twice, passed through
                // autoSizeWithDensity.
                SizedStandardText(
                    text = title,
                    fontRes = R.font.avenir_bold,
                    color = MaterialTheme.colors.secondary,
                    autoTextSizes = intArrayOf(
                            R.dimen.text_size_14,
                            R.dimen.text_size_14,
                            R.dimen.text_size_13,
                            R.dimen.text_size_13
                        ).autoSizeWithDensity()
                )
                // The subtitle pairs a base sizeRes of text_size_12 with an autoTextSizes list one
                // step smaller, text_size_11 twice then text_size_10 twice.
                SizedStandardText(
                    text = subTitle,
                    sizeRes = R.dimen.text_size_12,
                    color = MaterialTheme.colors.onBackground,
                    autoTextSizes = intArrayOf(
                        R.dimen.text_size_11,
                        R.dimen.text_size_11,
                        R.dimen.text_size_10,
                        R.dimen.text_size_10
                    ).autoSizeWithDensity()
                )
            }

            // The button gets white content on purple5 with margin_10 corner rounding and keeps
            // its natural width.
            StandardButton(
                onClick = { onClick.invoke() },
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_10)),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_10)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.purple5),
                    contentColor = colorResource(
                        id = R.color.white
                    )
                )
            ) {
                // The label receives the same autoTextSizes input as the title.
                StringResSizedText(
                    text = actionButtonText,
                    colorRes = R.color.white,
                    autoTextSizes = intArrayOf(
                        R.dimen.text_size_14,
                        R.dimen.text_size_14,
                        R.dimen.text_size_13,
                        R.dimen.text_size_13
                    ).autoSizeWithDensity()
                )
            }

        }
    }
}
