/*
 * Holds the shared pieces of the onboarding screens: a sealed set of bio events, a one-line
 * auto-sized hint, a fading clear icon, a text input field, a next button and subtitle text. The
 * input field copies the caller's text into its own TextFieldValue state and drops edits longer
 * than maxLength. Accepted text changes go back out through onChange. It drives the software
 * keyboard through the keyboard controller, and it uses the file-level uuid to notice when another
 * auto-focused field was composed before it. The next button hides the keyboard before it runs its
 * click. The subtitles resolve font and colour resources into a plain Text.
 */
package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import java.util.UUID
import app.support.TickTimer
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallevia.fishbowl.model.AutoTextSizes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.annotation.ColorRes

/**
 * Base of a screen's UI events; T is the payload type the events carry.
 */
abstract class UiState<T>

/**
 * Sealed, so a when over BioState can cover every case without an else branch. Three events carry
 * a value (a text change, text set from the dialog, a focus flag), and three plain objects signal
 * opening, dismissing and saving the bio dialog.
 */
sealed class BioState : UiState<Unit>() {
    class OnTextChanged(val value: TextFieldValue) : BioState()
    class OnSetTextDialog(val value: TextFieldValue) : BioState()
    class OnFocusChanged(val value: Boolean) : BioState()
    object OnOpenBioDialog : BioState()
    object OnDismissBioDialog : BioState()
    object OnSaveBioDialog : BioState()
}

/**
 * A private top-level var, not Compose state, so writing it never triggers recomposition and it
 * lives for the whole process rather than one screen.
 */
private var uuid: UUID? = null

/**
 * Draws the hint on one line in grey4 with the demi font, sized within a range whose default runs
 * from the text_size_15 to the text_size_17 dimension.
 */
@Composable
fun TextHint(
    annotatedString: AnnotatedString,
    fontSizeRange: FontSizeRange = FontSizeRange(dimensionSp(R.dimen.text_size_15), dimensionSp(R.dimen.text_size_17))
) {
    val font = FontFamily(
        Font(R.font.avenir_demi)
    )

    AutoResizeAnnotatedText(
        text = annotatedString,
        fontSizeRange = fontSizeRange,
        color = colorResource(id = R.color.grey4),
        fontFamily = font,
        maxLines = 1,
    )
}

/**
 * Fades in only while textState is non-empty, and fades out once the text is cleared.
 */
@Composable
fun CloseImage(textState: String, onClick: () -> Unit) {
    AnimatedVisibility(
        visible = textState.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Padding comes before clickable, so the tap area is the inset region inside the size_30
        // box, not the whole box.
        Image(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_30))
                .padding(dimensionResource(id = R.dimen.margin_5))
                .clickable { onClick() },
            painter = painterResource(id = R.drawable.ic_terminate_alpha_50),
            contentDescription = null
        )
    }
}

// uuid above is shared by every field in this file; it holds the id of the last auto-focused field
// to be composed, so one field can tell that another came before it.

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnBoardingBaseInputField(
    modifier: Modifier = Modifier,
    text: String? = null,
    readOnly: Boolean = false,
    placeholder: @Composable (() -> Unit)? = null,
    onChange: (String) -> Unit,
    font: Int = R.font.avenir_regular,
    textColor: Int = R.color.black,
    keyboardType: KeyboardType = KeyboardType.Text,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    keyboardActions: KeyboardActions = KeyboardActions(),
    requestFocus: Boolean = false,
    autoFocus: Boolean = true,
    syncText: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onFocusChanged: (FocusState) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = colorResource(id = R.color.white),
        cursorColor = colorResource(id = R.color.purple5),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    ),
    leadingIcon: @Composable (() -> Unit)? = null,
    showClose: Boolean = false,
    enabled: Boolean = true,
    clearOnFocus: Boolean = false,
    maxLines: Int = 1,
    textStyle: TextStyle = TextStyle(
        color = colorResource(id = textColor),
        fontSize = dimensionSp(R.dimen.text_size_16),
        fontFamily = FontFamily(Font(font))
    ),
    isFocused: Boolean = false,
    showKeyboard: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = true,
) {
    // The controller can be null, which is why every show and hide call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // A newly shown field hides the keyboard left open by the previous one
    if (autoFocus) {
        // Keyed on Unit, so it runs once each time this block enters the composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            // A fresh random id never equals the stored one, so the keyboard is hidden whenever
            // any earlier auto-focused field has already stored an id.
            val tempUuid = UUID.randomUUID()
            val previousUuid = uuid
            if (previousUuid != null && previousUuid != tempUuid) {
                keyboardController?.hide()
            }
            uuid = tempUuid
        }
    }

    // Keeps the text together with its selection, while the caller only ever sees plain strings
    // through onChange.
    val textState = remember { mutableStateOf(TextFieldValue()) }
    // null means not yet initialised, which lets the next line tell the first composition apart
    // from a later false.
    var focused by remember { mutableStateOf<Boolean?>(null) }
    // Taken from isFocused once, on the first composition, so the false set by onDone is kept.
    if (focused == null) focused = isFocused

    // This sits in the composable body, not in an effect, so a new TickTimer carrying the show
    // call and 100L is started on every recomposition while the field counts as focused and the
    // caller supplied onDone. Setting focused to false in onDone stops this.
    if (!showKeyboard && focused == true && keyboardActions.onDone != null) {
        TickTimer({ keyboardController?.show() }, 100L).start()
    }
    // Called on every composition while showKeyboard is true.
    if (showKeyboard) {
        keyboardController?.show()
    }

    // Stays null until the first onFocusChanged callback, so the clearOnFocus branch does nothing
    // before then.
    var focusState by remember { mutableStateOf<FocusState?>(null) }

    // Writing state here triggers another composition, which then stops because the texts match.
    // For example, text "abc" without clearOnFocus gets TextRange(3), so the cursor sits after the
    // c.
    if (text != null && text != textState.value.text && syncText) {
        textState.value = TextFieldValue(
            text = text,
            selection = TextRange(if (clearOnFocus) 0 else text.length)
        )
    }

    // Without syncing, the given text is only applied once
    if (!syncText && text != null) {
        // It runs after the first composition, not during it, and later changes to text are
        // ignored.
        LaunchedEffect(Unit) {
            textState.value = TextFieldValue(
                text = text,
                selection = TextRange(if (clearOnFocus) 0 else text.length)
            )
        }
    }

    if (clearOnFocus) {
        val currentFocusState = focusState
        // While the field is unfocused, the text is kept but the cursor moves back to position 0.
        // Because the state compares values structurally, rewriting an equal value does not
        // recompose again.
        if (currentFocusState != null && !currentFocusState.isFocused) {
            textState.value = TextFieldValue(
                text = textState.value.text,
                selection = TextRange(0)
            )
        }
    }

    val localTextState = textState.value
    // The close action resets both the caller, through onChange(""), and the local state, so the
    // two stay in step.
    val trailingIconLocal: (@Composable () -> Unit)? = if (showClose) {
        {
            CloseImage(textState.value.text, {
                onChange("")
                textState.value = TextFieldValue()
            })
        }
    } else {
        null
    }

    TextField(
        value = localTextState,
        onValueChange = { processedText: TextFieldValue ->
            if (processedText.text.length <= maxLength) {
                // Selection-only or composition changes update the local state without calling
                // onChange.
                if (processedText.text != textState.value.text) {
                    onChange(processedText.text)
                }
                textState.value = processedText
            }
        },
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState1: FocusState ->
                focusState = focusState1
                // Stores the state for the clearOnFocus check first, then forwards it to the
                // caller.
                onFocusChanged(focusState1)
            },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        placeholder = placeholder,
        trailingIcon = trailingIconLocal,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                focused = false
                keyboardActions.onDone?.invoke(this)
            },
            onGo = { keyboardActions.onGo?.invoke(this) },
            onNext = { keyboardActions.onNext?.invoke(this) },
            onPrevious = { keyboardActions.onPrevious?.invoke(this) },
            onSearch = { keyboardActions.onSearch?.invoke(this) },
            onSend = { keyboardActions.onSend?.invoke(this) }
        ),
        singleLine = singleLine,
        maxLines = maxLines,
        colors = colors
    )

    // requestFocus is read only when the field first enters the composition, so changing it later
    // has no effect. The empty onDispose is required by DisposableEffect.
    DisposableEffect(Unit) {
        if (requestFocus) {
            TickTimer({ focusRequester.requestFocus() }, 100L).start()
        }
        onDispose { }
    }
}


/**
 * Shows a label button inside an elevated card with the same rounded shape. A click hides the
 * keyboard before it reaches onClick.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnBoardingNext(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    enabled: Boolean = false,
    backgroundColor: ButtonColors = ButtonDefaults.buttonColors(
        disabledContentColor = colorResource(R.color.white),
        disabledBackgroundColor = colorResource(R.color.grey13),
        backgroundColor = colorResource(R.color.white),
        contentColor = colorResource(R.color.purple5)
    ),
    onClick: () -> Unit,
    @DimenRes buttonTextSize: Int = R.dimen.text_size_18,
    @DimenRes buttonWidth: Int = R.dimen.size_200,
    @DimenRes buttonHeight: Int = R.dimen.size_230,
    @DimenRes marginBottom: Int = R.dimen.size_50,
) {
    // The card and the button share this shape, so the card's shadow matches the button's corners.
    val shape = RoundedCornerShape(dimensionResource(R.dimen.size_25))
    val keyboardController = LocalSoftwareKeyboardController.current
    val elevation = 8.dp

    // widthIn takes min then max, so buttonWidth is the minimum width and buttonHeight the maximum
    // width. With the defaults, the card is kept between size_200 and size_230.
    val modifiers = modifier.widthIn(
        dimensionResource(buttonWidth),
        dimensionResource(buttonHeight)
    )

    // The transparent background leaves only the 8.dp elevation shadow visible around the button.
    Card(
        modifier = modifiers.padding(bottom = dimensionResource(marginBottom)),
        shape = shape,
        backgroundColor = Color.Transparent,
        elevation = elevation
    ) {
        // Hides the keyboard before passing the click on
        val action = remember(keyboardController, onClick) {
            {
                keyboardController?.hide()
                onClick()
            }
        }
        StandardButton(
            onClick = action,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            shape = shape,
            colors = backgroundColor
        ) {
            Text(
                text = stringResource(labelRes),
                fontSize = dimensionSp(buttonTextSize)
            )
        }
    }
}



// Resolves the string resource and delegates to the String overload
@Composable
fun OnBoardingSubTitle(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes sizeRes: Int = R.dimen.size_14,
    @ColorRes colorRes: Int = R.color.white,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(sizeRes),
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
) {
    // Arguments are passed in declaration order, so they must keep the same order as the other
    // overload's parameters.
    OnBoardingSubTitle(
        stringResource(id = textRes),
        modifier,
        fontRes,
        sizeRes,
        colorRes,
        textAlign,
        maxLines,
        sizes,
        overflow,
        onTextLayout,
        padding
    )
}

/**
 * Draws the text with the font, colour, alignment and padding given as resources and values. The
 * size comes from sizes.textSize, not from sizeRes directly.
 */
@Composable
fun OnBoardingSubTitle(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    @FontRes fontRes: Int = R.font.avenir_bold,
    @DimenRes sizeRes: Int = R.dimen.size_14,
    @ColorRes colorRes: Int = R.color.white,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    sizes: AutoTextSizes = AutoTextSizes(sizeRes),
    overflow: TextOverflow = TextOverflow.Ellipsis,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    padding: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
) {
    // Resolved once and reused both as the font size and as the base of the line height.
    val fontSize = dimensionSp(sizes.textSize)
    // fontSize.value drops the unit, and the sum is rebuilt with .sp. For example, a 14sp size
    // gives a 19sp line height.
    Text(
        text = text,
        modifier = modifier.padding(padding),
        color = colorResource(id = colorRes),
        fontSize = fontSize,
        fontFamily = FontFamily(Font(fontRes)),
        textAlign = textAlign,
        // line height is 5sp larger than the font size
        lineHeight = (fontSize.value + 5).sp,
        overflow = overflow,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}
