/*
 * Draws the onboarding back control: a padded, clickable box holding a back-arrow icon and, when a
 * title resource is given, an auto-sized title centred inside the same box. Because the title sits
 * in the clickable box, tapping it also triggers back. A click first hides the software keyboard,
 * then calls onClick, so the keyboard is closed before navigation runs. The default padding is
 * read from dimension resources each time the function is called.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R

/**
 * Back button at the top with an optional title.
 * Clicking it hides the keyboard before calling [onClick].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnBoardingBackTopBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int = R.drawable.ic_arrowback_20,
    @StringRes titleRes: Int = -1,
    padding: PaddingValues = PaddingValues(
        start = dimensionResource(R.dimen.margin_10),
        top = dimensionResource(R.dimen.margin_25),
        end = dimensionResource(R.dimen.margin_10),
        bottom = 0.dp
    )
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .padding(padding)
                .clickable {
                    // The controller can be null when none is available, and in that case hiding
                    // is skipped but onClick still runs.
                    keyboardController?.hide()
                    onClick()
                }
        ) {
            // Both sides of the icon use the size_40 dimension, and the margin_10 padding inside
            // that square makes the drawn glyph smaller than the box.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_40), dimensionResource(R.dimen.size_40))
                    .padding(dimensionResource(R.dimen.margin_10))
            )
            // -1 is the default that means no title, and any other value is used as a string
            // resource id.
            if (titleRes != -1) {
                OnBoardingTitleAutoSized(
                    modifier = Modifier.align(Alignment.Center),
                    textRes = titleRes,
                    textSizeRes = R.dimen.text_size_18
                )
            }
        }
    }
}
