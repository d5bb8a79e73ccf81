/*
 * Draws an input field's empty-state hint from a string resource in a resource colour.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

/**
 * The hint an input field shows while it is empty.
 */
@Composable
fun PlaceholderText(@StringRes textRes: Int, @ColorRes colorRes: Int, maxLines: Int) {
    // Font and size are not set, so they come from the surrounding text style; lines past maxLines
    // end in an ellipsis.
    Text(
        text = stringResource(textRes),
        color = colorResource(colorRes),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
