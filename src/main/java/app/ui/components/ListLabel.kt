/*
 * Draws a list section label: ListLabel looks up a string resource and passes it to ListLabelText,
 * which uppercases the text and shows it full width, with vertical padding, through AutoSizeText.
 */
package app.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.autoSizeWithDensity
import java.util.Locale

@Composable
fun ListLabel(@StringRes id: Int, modifier: Modifier = Modifier) {
    ListLabelText(text = stringResource(id = id), modifier = modifier)
}

/**
 * Unlike ListLabel, this takes the modifier with no default, so every caller must pass one.
 */
@Composable
fun ListLabelText(text: String, modifier: Modifier) {
    // Locale.ENGLISH keeps the uppercase the same on every device; under a Turkish locale, "i"
    // would become a dotted "İ".
    AutoSizeText(
        text = text.uppercase(Locale.ENGLISH),
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(R.dimen.margin_11)
            ),
        color = MaterialTheme.colors.onSecondary,
        font = R.font.avenir_bold,
        textAlign = TextAlign.Start,
        size = intArrayOf(
            R.dimen.text_size_13,
            R.dimen.text_size_13,
            R.dimen.text_size_11,
            R.dimen.text_size_11
        ).autoSizeWithDensity(),
    )
}
