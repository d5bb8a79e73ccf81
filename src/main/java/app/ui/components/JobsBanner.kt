/*
 * A full-width banner in the theme's primary colour showing one fixed string; the whole surface is
 * a single tap target that calls onClick.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R

/**
 * The banner at the foot of the jobs feed; tapping it reports the click.
 */
@Composable
fun JobsBanner(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier comes first, then fillMaxWidth and clickable, so the tap area covers
    // the whole banner.
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        color = MaterialTheme.colors.primary,
    ) {
        // Padding sits on the text inside the Surface, so the padded margin is still clickable,
        // and onPrimary keeps the text readable on the primary background.
        Text(
            text = stringResource(R.string.apply_for_exclusive_jobs),
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_15)),
            color = MaterialTheme.colors.onPrimary,
        )
    }
}
