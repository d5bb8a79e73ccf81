package com.vallevia.fishbowl.ui.activities.onboarding.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import app.util.dimensionSp
import com.vallevia.fishbowl.R
import java.util.UUID

/**
 * Events for the bio editor. They extend UiState<Unit>, so each carries no payload of its own
 * beyond the listed fields.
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
 * File-level state, shared by every caller in the process. Nothing shown here reads or writes it.
 */
private var uuid: UUID? = null

@Composable
fun TextHint(
    annotatedString: AnnotatedString,
    fontSizeRange: FontSizeRange = FontSizeRange(dimensionSp(R.dimen.text_size_15), dimensionSp(R.dimen.text_size_17))
) {
    val font = FontFamily(
        Font(R.font.avenir_demi)
    )

    // maxLines = 1 means the hint shrinks within fontSizeRange (15 to 17 sp dimensions by default)
    // rather than wrapping.
    AutoResizeAnnotatedText(
        text = annotatedString,
        fontSizeRange = fontSizeRange,
        color = colorResource(id = R.color.grey4),
        fontFamily = font,
        maxLines = 1,
    )
}

@Composable
fun CloseImage(textState: String, onClick: () -> Unit) {
    // The clear button shows only while textState is non-empty, and it fades in and out as the
    // text changes.
    AnimatedVisibility(
        visible = textState.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // padding comes after size, so the tap target stays 30dp while the icon is inset by
        // margin_5 on each side.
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
