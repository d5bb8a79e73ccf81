/*
 * Lays out the body of a selectable list dialog: an optional bold title, one full-width text
 * button per option and a final cancel button. Each option button carries a remembered
 * OptionItemClickAction that reports the option's zero-based position and text, then requests
 * dismissal, so choosing an option always closes the dialog. The cancel button calls
 * onDismissRequest directly. The alignment and the grey12 value are passed unchanged to
 * OptionItemTextContent for every row.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.util.dimensionSp
import com.vallevia.fishbowl.R

@Composable
internal fun OptionDialogContent(
    dialogTitle: String?,
    grey12: Int,
    options: List<String>,
    onDismissRequest: () -> Unit,
    onSelectOption: (Int, String) -> Unit,
    fishbowlBlue3: TextAlign
) {
    val modifierCompanion = Modifier
    val columnModifier = modifierCompanion
        .fillMaxWidth()
        .padding(
            horizontal = dimensionResource(R.dimen.margin_10),
            vertical = dimensionResource(R.dimen.margin_15)
        )
    val verticalArrangement = Arrangement.Center
    val title = dialogTitle

    Column(columnModifier, verticalArrangement) {
        // When dialogTitle is null, neither the title nor its bottom padding is drawn, so the list
        // starts right at the column's top padding.
        if (title != null) {
            val titleModifier = modifierCompanion
                .align(Alignment.CenterHorizontally)
                .padding(bottom = dimensionResource(R.dimen.margin_15))
            val titleTextSize = dimensionSp(R.dimen.text_size_18)
            val titleFontFamily = FontFamily(Font(R.font.avenir_bold))
            Text(
                title,
                titleModifier,
                MaterialTheme.colors.onSurface,
                titleTextSize,
                fontFamily = titleFontFamily
            )
        }

        // index starts at 0 and advances after each row. For options ["Edit", "Delete"], the
        // clicks report (0, "Edit") and (1, "Delete"), and duplicate labels stay distinct by their
        // index.
        var index = 0
        for (option in options) {
            val nextIndex = index + 1

            val buttonModifier = Modifier.fillMaxWidth()
            val horizontalArrangement = Arrangement.Start
            val buttonColors = ButtonDefaults.textButtonColors(
                contentColor = colorResource(R.color.grey4)
            )

            // Remembered click action, recreated when any captured value changes
            val onClick = remember(onSelectOption, index, option, onDismissRequest) {
                OptionItemClickAction(onSelectOption, index, option, onDismissRequest)
            }

            StandardTextButton(
                onClick,
                buttonModifier,
                horizontalArrangement = horizontalArrangement,
                colors = buttonColors
            ) {
                OptionItemTextContent(option, fishbowlBlue3, grey12)
            }
            index = nextIndex
        }

        // The cancel button is always shown, even when the options list is empty, and it dismisses
        // without calling onSelectOption.
        TextButton(
            onDismissRequest,
            Modifier.fillMaxWidth(),
            content = DialogComposables.cancelButtonContent
        )
    }
}
