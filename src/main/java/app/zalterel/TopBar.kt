/*
 * Shows a Material top app bar coloured with the theme's primary colour, with a centred title and
 * a back arrow. Tapping the arrow forwards the press to the activity's back dispatcher, so it
 * behaves like the system back action.
 */
package app.zalterel

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.StringResSizedText
import com.vallevia.fishbowl.R

@Composable
fun TopBar(
    text: String
) {
    // This is null when no dispatcher owner is provided in the composition, and the safe call
    // means tapping back then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val color = MaterialTheme.colors.primary

    // The title fills the width but keeps an end margin, so centred text is centred in the space
    // left after the navigation icon and that margin.
    TopAppBar(
        title = {
            StringResSizedText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = dimensionResource(R.dimen.margin_36)),
                text = text,
                font = R.font.avenir_bold,
                size = R.dimen.text_size_18,
                color = R.color.white,
                textAlign = TextAlign.Center
            )
        },
        navigationIcon = {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.margin_16))
                    .size(dimensionResource(R.dimen.margin_20))
                    .clickable {
                        // onBackPressed runs the enabled registered callbacks, or the dispatcher's
                        // fallback if none handles it.
                        dispatcher?.onBackPressed()
                    }
            )
        },
        backgroundColor = color
    )
}
