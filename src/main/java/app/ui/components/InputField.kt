/*
 * Provides text input composables for Compose screens: InputField draws a card with an error
 * border and passes every setting to BaseInputField. BaseInputField holds the text and selection
 * in its own remembered state and reports edits upward through onChange. It also drives the
 * software keyboard and focus from its flags. It may show the keyboard when an id stored through
 * setUuid already exists, hides it on demand or after an error, and requests focus a short delay
 * after entering composition. Text passed as placeholder is written into the field itself, while
 * the hint drawn inside the field comes from the label slot.
 */
package app.ui.components

import androidx.annotation.FontRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.PlaceholderText
import com.vallevia.fishbowl.ui.activities.onboarding.components.CloseImage as closeImage
import com.vallevia.fishbowl.ui.activities.onboarding.components.getUuid
import com.vallevia.fishbowl.ui.activities.onboarding.components.setUuid
import java.util.UUID
import app.support.TickTimer
import app.util.dimensionSp

/**
 * Defaults built from earlier parameters use those values only when they are not passed: giving
 * keyboardOptions leaves keyboardType unused, and giving textStyle leaves color and fontRes
 * unused. Several effects are keyed on Unit, so they read their inputs once, when the field enters
 * composition, and do not react to later changes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BaseInputField(
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    readOnly: Boolean = false,
    label: (@Composable () -> Unit)? = null,
    onChange: (String) -> Unit,
    @FontRes fontRes: Int = R.font.avenir_regular,
    color: Color = MaterialTheme.colors.onSurface,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions(),
    focused: Boolean = false,
    showKeyboard: Boolean = true,
    showPlaceholder: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChanged: (FocusState) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = colorResource(R.color.white),
        cursorColor = colorResource(R.color.colorPrimary),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    ),
    showClearIcon: Boolean = false,
    enabled: Boolean = true,
    cursorAtStart: Boolean = false,
    maxLines: Int = 1,
    textStyle: TextStyle = TextStyle(
        color = color,
        fontSize = dimensionSp(R.dimen.text_size_16),
        fontFamily = FontFamily(Font(fontRes)),
    ),
    isError: Boolean = false,
    hideKeyboard: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = true,
) {
    // May be null when no keyboard controller is available, so every show and hide below is a safe
    // call that then does nothing.
    val keyboard = LocalSoftwareKeyboardController.current

    if (showKeyboard) {
        // Every field registers a fresh id; if another field registered one before, the keyboard is shown
        LaunchedEffect(Unit) {
            val uuid = UUID.randomUUID()
            val previous = getUuid()
            if (previous != null && previous != uuid) {
                keyboard?.show()
            }
            // The id is stored after the comparison, so a field that finds the store empty leaves
            // the keyboard alone.
            setUuid(uuid)
        }
    }

    // Owns the displayed text and selection; callers cannot set the text directly, only through
    // placeholder or the clear icon.
    val textState = remember { mutableStateOf(TextFieldValue()) }
    var errorState by remember { mutableStateOf<Boolean?>(null) }
    // Copied from isError on every composition, so the false that onDone writes lasts only until
    // the next recomposition copies isError again.
    errorState = isError

    // When the condition becomes true, one 100 ms timer that hides the keyboard is started; another
    // starts only after the condition has been false. It needs a caller-supplied onDone.
    if (!hideKeyboard && errorState == true && keyboardActions.onDone != null) {
        LaunchedEffect(Unit) {
            val tickTimer = TickTimer(
                onTimerFinish = { keyboard?.hide() },
                millisInFuture = 100
            )
            tickTimer.start()
        }
    }

    if (hideKeyboard) {
        // Runs on every composition while hideKeyboard is true, not once inside an effect.
        keyboard?.hide()
    }

    var focusState by remember { mutableStateOf<FocusState?>(null) }

    // While showPlaceholder is true, the text is pinned to placeholder. With placeholder "abc",
    // typing "d" calls onChange("abcd") and stores it, and the recomposition that follows resets
    // the text to "abc" with the cursor at 3, or at 0 when cursorAtStart is set.
    if (placeholder != null && placeholder != textState.value.text && showPlaceholder) {
        textState.value = TextFieldValue(placeholder, TextRange(if (cursorAtStart) 0 else placeholder.length))
    }

    if (!showPlaceholder && placeholder != null) {
        // Keyed on Unit, so the placeholder is written only once on entry and the user may then
        // edit it freely; a later placeholder value is not applied here.
        LaunchedEffect(Unit) {
            textState.value = TextFieldValue(placeholder, TextRange(if (cursorAtStart) 0 else placeholder.length))
        }
    }

    if (cursorAtStart) {
        val state = focusState
        // No reset happens until a focus event has been stored; afterwards, each composition while
        // the field is unfocused collapses the selection to the start.
        if (state != null && !state.isFocused) {
            textState.value = TextFieldValue(textState.value.text, TextRange(0))
        }
    }

    val value = textState.value
    val trailingIcon: (@Composable () -> Unit)? = if (showClearIcon) {
        {
            closeImage(textState.value.text) {
                // The caller is told before the local state is cleared; if a placeholder is
                // pinned, the next composition writes it back.
                onChange("")
                textState.value = TextFieldValue()
            }
        }
    } else {
        null
    }

    TextField(
        value = value,
        onValueChange = {
            if(it.text.length <= maxLength) {
                // Changes that touch only the selection or composition update the state without
                // notifying the caller.
                if(it.text != textState.value.text) {
                    onChange(it.text)
                }
                textState.value = it
            }
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Stored for the cursorAtStart check above before the caller's callback runs.
                focusState = it
                onFocusChanged(it)
            },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        placeholder = label,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                errorState = false
                keyboardActions.onDone?.invoke(this)
            },
            onGo = { keyboardActions.onGo?.invoke(this) },
            onNext = { keyboardActions.onNext?.invoke(this) },
            onPrevious = { keyboardActions.onPrevious?.invoke(this) },
            onSearch = { keyboardActions.onSearch?.invoke(this) },
            onSend = { keyboardActions.onSend?.invoke(this) },
        ),
        singleLine = singleLine,
        maxLines = maxLines,
        colors = colors,
    )

    // Keyed on Unit, so focused is read only when the field enters composition. Focus is requested
    // 100 ms later through TickTimer rather than directly, and nothing is undone on dispose.
    DisposableEffect(Unit) {
        if (focused) {
            TickTimer(
                onTimerFinish = { focusRequester.requestFocus() },
                millisInFuture = 100
            ).start()
        }
        onDispose { }
    }
}

/**
 * Passes showKeyboard as true and leaves showPlaceholder and showClearIcon at their defaults, so
 * placeholder text is pinned and no clear icon is shown; the default colors use the theme surface
 * instead of white.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    readOnly: Boolean = false,
    placeholderRes: Int = -1,
    placeholderColor: Int = R.color.grey4,
    placeholderMaxLines: Int = 1,
    onChange: (String) -> Unit,
    @FontRes fontRes: Int = R.font.avenir_regular,
    color: Color = MaterialTheme.colors.onSurface,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions(),
    focused: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    elevation: Dp = 8.dp,
    isError: Boolean = false,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.size_10)),
    onFocusChanged: (FocusState) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = MaterialTheme.colors.surface,
        cursorColor = colorResource(R.color.colorPrimary),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    ),
    enabled: Boolean = true,
    cursorAtStart: Boolean = false,
    maxLines: Int = 1,
    textStyle: TextStyle = TextStyle(
        color = color,
        fontSize = dimensionSp(R.dimen.text_size_16),
        fontFamily = FontFamily(Font(fontRes)),
    ),
    hideKeyboard: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = true,
) {
    // The border is always drawn at the size_2 width, transparent unless isError, and uses the
    // card's shape so its outline follows the card corners; fillMaxWidth is added after the
    // caller's modifier.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .border(
                dimensionResource(R.dimen.size_2),
                if (isError) colorResource(R.color.pink) else Color.Transparent,
                shape
            ),
        shape = shape,
        elevation = elevation,
    ) {
        // The label lambda is always passed, so the text field receives a placeholder slot even
        // when that slot draws nothing.
        BaseInputField(
            placeholder = placeholder,
            readOnly = readOnly,
            label = {
                // -1 means no placeholder text
                if (placeholderRes != -1) {
                    PlaceholderText(placeholderRes, placeholderColor, placeholderMaxLines)
                }
            },
            onChange = onChange,
            fontRes = fontRes,
            color = color,
            keyboardType = keyboardType,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            focused = focused,
            showKeyboard = true,
            visualTransformation = visualTransformation,
            onFocusChanged = onFocusChanged,
            focusRequester = focusRequester,
            colors = colors,
            enabled = enabled,
            cursorAtStart = cursorAtStart,
            maxLines = maxLines,
            textStyle = textStyle,
            isError = isError,
            hideKeyboard = hideKeyboard,
            maxLength = maxLength,
            singleLine = singleLine,
        )
    }
}
