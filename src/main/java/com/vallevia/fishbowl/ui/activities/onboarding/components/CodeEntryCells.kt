/*
 * Shows a five-digit numeric code as a row of display cells, with a text field layered on top that
 * takes the typing. The caller owns the code string: the field reports each edit through the
 * callback, and the new value comes back in to fill the cells. The field uses a transparent text
 * style and fully transparent colors, so only the cells show the digits. One error flag is passed
 * to all five cells, which draw a border when it is set.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.vallevia.fishbowl.R
import app.util.dimensionSp

/**
 * Holds no state of its own, so onTextChanged must update codeEntry, or typed digits never appear
 * in the cells.
 */
@Composable
fun CodeEntryCells(
    modifier: Modifier = Modifier,
    codeEntry : String,
    onTextChanged : (String) -> Unit,
    isError: Boolean = false,
) {
    // Edits longer than five characters are dropped whole, not cut short. For example, pasting
    // "123456" leaves the code unchanged instead of keeping "12345". The zIndex keeps the field
    // above the Row, so it takes touches wherever the cells are drawn.
    Box(modifier = modifier) {
        // Invisible input field drawn above the cells; it receives the typed code
        OnBoardingBaseInputField(
            modifier = Modifier.zIndex(10f),
            text = codeEntry,
            onChange = {
                if (it.length <= 5) onTextChanged(it) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            keyboardActions = KeyboardActions(onDone = {}),
            singleLine = true,
            colors = TextFieldDefaults.transparentTextFieldColors(),
            maxLines = 1,
            textStyle = TextStyle(color = Color.Transparent)
        )

        // The four weighted spacers split the leftover width evenly, so the gaps between the
        // fixed-width cells grow or shrink with the Box.
        Row {
            // Each cell shows the character at its own index, or blank if the code is shorter.
            // With "123", cells 0 to 2 show digits and cells 3 and 4 stay empty. The length checks
            // keep indexing in bounds.
            NumberEntryField(text = if(codeEntry.isNotEmpty()) codeEntry[0].toString() else "",isError = isError)
            Spacer(modifier = Modifier.weight(1f))
            NumberEntryField(text = if(codeEntry.length > 1) codeEntry[1].toString() else "",isError = isError)
            Spacer(modifier = Modifier.weight(1f))
            NumberEntryField(text = if(codeEntry.length > 2) codeEntry[2].toString() else "",isError = isError)
            Spacer(modifier = Modifier.weight(1f))
            NumberEntryField(text =  if(codeEntry.length > 3) codeEntry[3].toString() else "",isError = isError)
            Spacer(modifier = Modifier.weight(1f))
            NumberEntryField(text = if(codeEntry.length > 4) codeEntry[4].toString() else "",isError = isError)
        }
    }

}


/**
 * Draws one fixed-size, white, rounded, raised card with its text centered on a single line.
 */
@Composable
fun NumberEntryField(
    text: String,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
) {
    Surface(
        modifier = modifier
            .size(
                width = dimensionResource(R.dimen.margin_50),
                height = dimensionResource(R.dimen.size_60)
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
        color = colorResource(id = R.color.white),
        border = if (isError) {
            // The outline appears only in the error state, using the pinkRed color at the size_2
            // width.
            BorderStroke(
                dimensionResource(R.dimen.size_2),
                colorResource(R.color.pinkRed)
            )
        } else {
            // A null border means the card draws no outline while there is no error.
            null
        },
        elevation = 8.dp
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(R.color.grey12),
                    fontSize = dimensionSp(R.dimen.text_size_44),
                    fontFamily = FontFamily(Font(R.font.avenir_medium))
                )
            )
        }
    }
}

/**
 * Sets every field color to transparent, including text, cursor, background, indicators, icons,
 * labels and placeholder, in every state. Together with the transparent text style, this keeps the
 * input invisible so that only the cells beneath it are seen.
 */
@Composable
fun TextFieldDefaults.transparentTextFieldColors() = textFieldColors(
    textColor = Color.Transparent,
    disabledTextColor = Color.Transparent,
    backgroundColor = Color.Transparent,
    cursorColor = Color.Transparent,
    errorCursorColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
    errorIndicatorColor = Color.Transparent,
    leadingIconColor = Color.Transparent,
    disabledLeadingIconColor = Color.Transparent,
    errorLeadingIconColor = Color.Transparent,
    trailingIconColor = Color.Transparent,
    disabledTrailingIconColor = Color.Transparent,
    errorTrailingIconColor = Color.Transparent,
    focusedLabelColor = Color.Transparent,
    unfocusedLabelColor = Color.Transparent,
    disabledLabelColor = Color.Transparent,
    errorLabelColor = Color.Transparent,
    placeholderColor = Color.Transparent,
    disabledPlaceholderColor = Color.Transparent,
)
