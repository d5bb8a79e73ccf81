/*
 * Draws a full-screen connection-problem state as a horizontally centered column: an empty-state
 * image, a heading, an explanatory message and a white retry button. Pressing the button runs the
 * caller's retry callback through a remembered ConnectionRetryAction. The screen therefore keeps
 * no state of its own and leaves all retry behavior to the caller.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R
import app.ui.components.DefaultButton
import app.ui.components.StringResStandardText

@Composable
internal fun ConnectionProblemContent(
    onTryAgain: () -> Unit,
    grey13: Int
) {
    val modifierCompanion = Modifier
    // Fills the available space and pushes everything down by margin_50; every child is centered
    // horizontally by the column's alignment.
    val columnModifier = modifierCompanion
        .fillMaxSize()
        .padding(top = dimensionResource(R.dimen.margin_50))
    val horizontalAlignment = Alignment.CenterHorizontally
    val onRetry: () -> Unit = onTryAgain

    Column(modifier = columnModifier, horizontalAlignment = horizontalAlignment) {
        // Fixes the image box at size_150 wide by size_95 tall; the null content description marks
        // the image as decorative for accessibility services.
        val imageModifier = modifierCompanion.size(
            dimensionResource(R.dimen.size_150),
            dimensionResource(R.dimen.size_95)
        )

        Image(
            painterResource(R.drawable.ic_empty_state_comment),
            null,
            imageModifier
        )
        StringResStandardText(
            modifierCompanion.padding(top = dimensionResource(R.dimen.margin_50)),
            R.string.couldn_t_load,
            R.font.avenir_demi,
            R.dimen.text_size_30,
            R.color.white
        )
        // Limits the message to 80 percent of the width and centers it, so long text wraps into a
        // centered block; the bottom margin separates it from the button.
        StringResStandardText(
            modifierCompanion
                .fillMaxWidth(0.8F)
                .padding(
                    top = dimensionResource(R.dimen.margin_30),
                    bottom = dimensionResource(R.dimen.margin_50)
                ),
            R.string.please_check_your_connection_or_turn_noff_airplane_mode_to_use_fishbowl,
            R.font.avenir_demi,
            R.dimen.text_size_15,
            R.color.grey13,
            textAlign = TextAlign.Center
        )
        val buttonModifier = modifierCompanion.fillMaxWidth(0.8F)
        val buttonColors = ButtonDefaults.buttonColors(colorResource(R.color.white))
        val buttonShape = RoundedCornerShape(dimensionResource(R.dimen.size_10))

        // Remembered click action, recreated when the retry callback changes
        val onClick = remember(onRetry) { ConnectionRetryAction(onRetry) }

        // The button shares the message's 0.8F width so both line up, and a click reaches the
        // caller only through the remembered action.
        DefaultButton(
            onClick,
            buttonModifier,
            shape = buttonShape,
            colors = buttonColors,
            content = DialogComposables.tryAgainButtonContent
        )
    }
}
