/*
 * Draws a rounded, clipped card with an optional cropped picture behind a column holding an
 * optional title, an optional subtitle and a button that always shows; a resource id of -1 skips
 * the picture, the title or the subtitle.
 */
package app.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallevia.fishbowl.R

/**
 * A banner over its picture: a title, a subtitle and a button that asks for the action. A resource
 * id of -1 leaves that part out.
 */
@Composable
fun CustomButton(
    @DrawableRes banner: Int,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @StringRes idStr: Int,
    modifier: Modifier = Modifier,
    onClickListener: () -> Unit,
) {
    Box(modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(dimensionResource(R.dimen.size_20)))) {
        // The image is matched to the Box, and the Box takes its size from the Column drawn over
        // it, so the picture fills the card behind the text and is cut to the rounded shape by the
        // clip above.
        if (banner != -1) {
            Image(
                painter = painterResource(banner),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )
        }
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.margin_15))) {
            if (title != -1) {
                androidx.compose.material.Text(text = stringResource(title), style = MaterialTheme.typography.h6)
            }
            if (subtitle != -1) {
                androidx.compose.material.Text(text = stringResource(subtitle), style = MaterialTheme.typography.body2)
            }
            // idStr is not checked for -1, so it must always be a real string resource; a click
            // runs onClickListener directly.
            Button(onClick = onClickListener, modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_10))) {
                androidx.compose.material.Text(text = stringResource(idStr))
            }
        }
    }
}
