/*
 * Holds the field's text in remembered state and feeds it back to TextField, so an edit only shows
 * once the length check accepts it; a rejected edit leaves the old text on screen and the caller
 * hears nothing.
 */
package app.ui.components

import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

/**
 * A text field that keeps its own text, takes at most maxLength characters and hands each accepted
 * edit to onValueChange.
 */
@Composable
fun StandardTextField(
    modifier: Modifier = Modifier,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    placeholder: @Composable (() -> Unit)? = null,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() },
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int = Int.MAX_VALUE,
) {
    // Starts empty, and no parameter lets a caller seed it.
    var text by remember { mutableStateOf("") }
    TextField(
        value = text,
        onValueChange = { newText ->
            if (newText.length <= maxLength) {
                // With maxLength 5, "hello" plus a typed "!" is 6 characters long and is dropped
                // whole rather than cut back.
                text = newText
                onValueChange(newText)
            }
        },
        modifier = modifier.focusRequester(focusRequester),
        placeholder = placeholder,
        singleLine = singleLine,
        maxLines = maxLines,
        colors = colors,
    )
}
