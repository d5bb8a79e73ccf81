/*
 * Holds ready-made composable lambdas for dialogs and for dialog button labels, meant to be passed
 * into composable slots. The dialog lambdas call their dialog functions with visibility fixed to
 * true and an onDismiss that does nothing. The button lambdas are RowScope extensions, so they can
 * only be invoked inside a Row-scoped slot.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.ui.components.StringResStandardText
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.ViewModelError

object DialogComposables {
    /**
     * Shows the error dialog with a fixed "Warning" error and message.
     */
    val warningDialogContent: @Composable () -> Unit = {
        showErrorDialog(
            visible = true,
            viewModelError = ViewModelError("Warning", message = "This is only a warning."),
            onDismiss = { })
    }

    /**
     * Passes visibility positionally and the title as a string resource id.
     */
    val headquartersDialogContent: @Composable () -> Unit = {
        showCancelableMessageActionDialog(
            true,
            titleId = R.string.headquarters,
            onDismiss = {})
    }

    /**
     * Supplies the text, font, size and colour as resource ids.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        OnBoardingSubTitle(
            R.string.ok,
            fontRes = R.font.avenir_regular,
            sizeRes = R.dimen.text_size_14,
            colorRes = R.color.white
        )
    }

    /**
     * size applies size_25 to both width and height, and the top padding is taken from inside that
     * box.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_25))
                .padding(top = dimensionResource(R.dimen.margin_5)),
            color = MaterialTheme.colors.primary,
            fontSize = dimensionSp(R.dimen.text_size_16),
            fontFamily = FontFamily(Font(R.font.avenir_demi))
        )
    }

    /**
     * Uses a literal title string instead of a resource id.
     */
    val stringDialogContent: @Composable () -> Unit = {
        showMessageDialog(visible = true, title = "String", onDismiss = { })
    }

    /**
     * Passes an empty Modifier, with the remaining resource ids given positionally.
     */
    val tryAgainButtonContent: @Composable RowScope.() -> Unit = {
        StringResStandardText(
            Modifier,
            R.string.try_again,
            R.font.avenir_demi,
            R.dimen.text_size_14,
            R.color.colorPrimary
        )
    }
}
