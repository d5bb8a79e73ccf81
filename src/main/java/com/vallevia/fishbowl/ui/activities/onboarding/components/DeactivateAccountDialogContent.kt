/*
 * Renders the body of a dialog offering to reactivate an account, with two titles, a confirm
 * button and a cancel button. Both buttons report through the one onSelection callback given to
 * the constructor: the confirm button sends true and the cancel button sends false.
 * TrueSelectionAction and FalseSelectionAction bind that fixed value, so each can be passed as a
 * no-argument click handler. Each wrapper is remembered with onSelection as its key, so a new one
 * is built only when a different callback instance is passed in.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R

internal class DeactivateAccountDialogContent(
    private val onSelection: (Boolean) -> Unit,
    private val changed: Int
) {

    @Composable
    fun renderContent() {
        // The column takes 95% of the available width, wraps its height to the content and has
        // margin_20 padding above and below on the surface colour.
        Column(
            modifier =
                Modifier.fillMaxWidth(fraction = 0.95f)
                    .wrapContentHeight()
                    .background(MaterialTheme.colors.surface)
                    .padding(vertical = dimensionResource(id = R.dimen.margin_20)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This heading has only top padding, because the title below it adds its own margin_40
            // gap.
            OnBoardingTitle(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.margin_20)),
                textRes = R.string.reactivate_your_account,
                fontRes = R.font.avenir_demi,
                fontSize = R.dimen.text_size_22,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center
            )
            // The body text has margin_40 on all four sides, which also sets the gap between the
            // text and the confirm button.
            OnBoardingTitle(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(
                            top = dimensionResource(R.dimen.margin_40),
                            bottom = dimensionResource(R.dimen.margin_40),
                            start = dimensionResource(R.dimen.margin_40),
                            end = dimensionResource(R.dimen.margin_40)
                        ),
                textRes = R.string.welcome_back_would_you_like_to_reactivate_your_account,
                fontRes = R.font.avenir_medium,
                fontSize = R.dimen.text_size_18,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center
            )
            // The click handler is a bound reference to invokeWithTrue on a remembered
            // TrueSelectionAction. Recomposition therefore keeps passing the same handler until
            // onSelection changes.
            OnBoardingNext(
                modifier = Modifier,
                labelRes = R.string.activate_my_account,
                enabled = true,
                backgroundColor =
                    ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.purple5),
                        contentColor = colorResource(R.color.white)
                    ),
                onClick = remember(onSelection) { TrueSelectionAction(onSelection)::invokeWithTrue },
                buttonTextSize = R.dimen.text_size_18,
                buttonWidth = R.dimen.size_220,
                buttonHeight = R.dimen.size_240
            )
            // The cancel button sits margin_10 below the confirm button, with grey text on white.
            // It reports false through the same callback.
            OnBoardingNext(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10)),
                labelRes = R.string.cancel,
                enabled = true,
                backgroundColor =
                    ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color.grey12)
                    ),
                onClick = remember(onSelection) { FalseSelectionAction(onSelection)::invokeWithFalse },
                buttonTextSize = R.dimen.text_size_18,
                buttonWidth = R.dimen.size_220,
                buttonHeight = R.dimen.size_240
            )
        }
    }

    /**
     * Binds the callback to true so it can be used where a () -> Unit is expected.
     */
    internal class TrueSelectionAction(private val onSelection: (Boolean) -> Unit) {
        fun invokeWithTrue() {
            onSelection(true)
        }
    }

    /**
     * Binds the callback to false so the cancel button can use it as a no-argument handler.
     */
    internal class FalseSelectionAction(private val onSelection: (Boolean) -> Unit) {
        fun invokeWithFalse() {
            onSelection(false)
        }
    }
}
