/*
 * Draws a full-width onboarding bottom bar with an optional left button and an always-present
 * right button, all styled from resource ids. Taps are forwarded to the nullable onBack and onNext
 * callbacks through safe calls, so a null callback makes its button do nothing.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R

/**
 * Text, color, font and size arguments are resource ids passed straight to OnBoardingResButton.
 * rightEnabled defaults to false, so callers must pass true before the right button is enabled.
 */
@Composable
fun OnBoardingBottomBar(
    modifier: Modifier = Modifier,
    leftText: Int = -1,
    leftColor: Int = R.color.black,
    leftFont: Int = R.font.avenir_demi,
    leftSize: Int = R.dimen.text_size_16,
    rightText: Int,
    rightColor: Int = R.color.purple5,
    rightBorderColor: Int = R.color.grey4,
    rightFont: Int = R.font.avenir_demi,
    rightSize: Int = R.dimen.text_size_16,
    backgroundColor: Int = R.color.white,
    rightEnabled: Boolean = false,
    leftEnabled: Boolean = true,
    onBack: (() -> Unit)? = null,
    onNext: (() -> Unit)? = null,
    showSpinner: Boolean = true
) {
    // When showSpinner is true, NavBarColorUtil gets the white color resource whatever
    // backgroundColor is. When it is false, NavBarColorUtil is not called at all.
    if (showSpinner)
        NavBarColorUtil(
            colorRes = R.color.white
        )
    // Height comes from the size_50 dimension and the fill from backgroundColor, with the Row
    // centered inside.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.size_50))
            .background(colorResource(backgroundColor)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A left text of -1 hides the left button
            if (leftText != -1)
                OnBoardingResButton(
                    text = leftText,
                    enable = leftEnabled,
                    textColor = leftColor,
                    textFont = leftFont,
                    textSize = leftSize,
                    onClick = { onBack?.invoke() }
                )
            // The weight-1 spacer takes the leftover width and pushes the right button to the far
            // end, whether or not the left button is shown.
            Spacer(modifier = Modifier.weight(1F))
            // Unlike the left button, this one also gets a border color.
            OnBoardingResButton(
                text = rightText,
                enable = rightEnabled,
                textColor = rightColor,
                borderColor = rightBorderColor,
                textFont = rightFont,
                textSize = rightSize,
                onClick = { onNext?.invoke() }
            )
        }
    }
}
