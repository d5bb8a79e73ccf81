/*
 * Holds two reusable composable lambdas as fixed values. One draws the pending string as small
 * white text with horizontal padding; the other draws a small icon image that fills the space it
 * is given.
 */
package app.editprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.util.dimensionSp
import com.vallevia.fishbowl.R

internal object EditProfileComposables {
    /**
     * The resources are resolved when the lambda runs, so it has to be invoked from within a
     * composition.
     */
    val labelComposable: @Composable () -> Unit = {
        // Only color, fontSize and fontFamily are set on the style; the text call passes only
        // text, the padded modifier and style.
        Text(
            text = stringResource(R.string.pending),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_10)),
            style = TextStyle(
                color = colorResource(R.color.white),
                fontSize = dimensionSp(R.dimen.text_size_11),
                fontFamily = FontFamily(Font(R.font.avenir_regular)),
            ),
        )
    }

    /**
     * Padding is applied before fillMaxSize, so the image fills whatever is left after margin_4
     * insets at the start and end. The null contentDescription keeps it out of accessibility
     * announcements.
     */
    val iconComposable: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_me_tab_small),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_4))
                .fillMaxSize(),
        )
    }
}
