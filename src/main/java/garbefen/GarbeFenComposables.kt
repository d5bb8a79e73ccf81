/*
 * Holds two fixed composable lambdas: a button label showing the done string in the demi font, and
 * a loading skeleton built from placeholder shapes in a column. Neither takes parameters. Every
 * size, margin and colour is read from resources during composition. The skeleton has a circle at
 * the top, three stacked bars in the middle and one bar at the bottom, with two weighted spacers
 * between these groups.
 */
package garbefen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.ui.components.loadingPlaceholder
import app.util.dimensionSp
import com.vallevia.fishbowl.R

object GarbeFenComposables {

    /**
     * The RowScope receiver lets this be passed directly as a Material button's content slot. The
     * lambda itself uses no RowScope members.
     */
    val doneButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.done), style = TextStyle(fontSize = dimensionSp(R.dimen.text_size_15), fontFamily = FontFamily(Font(R.font.avenir_demi))))
    }

    /**
     * One shape is created per composition and shared by all four bars, so their corner radius
     * matches.
     */
    val contentLambda: @Composable (() -> Unit) = {
        val roundedShape = RoundedCornerShape(dimensionResource(R.dimen.margin_4))

        Column {
            // Padding comes before clip and background, so the top margin stays outside the grey
            // circle. Column children sit at the start edge by default, so align is needed to
            // centre it.
            Box(modifier = Modifier
                .loadingPlaceholder()
                .padding(top = dimensionResource(R.dimen.margin_10))
                .clip(CircleShape)
                .background(colorResource(R.color.grey16))
                .align(Alignment.CenterHorizontally)
                .size(dimensionResource(R.dimen.size_60)))
            // The two weighted spacers split the leftover height equally. When the column has a
            // bounded height, this places the middle bars midway between the circle and the bottom
            // bar.
            Spacer(modifier = Modifier.weight(1f))
            // fillMaxWidth comes after the horizontal padding, so this bar spans the column width
            // minus margin_20 on each side.
            Box(modifier = Modifier
                .loadingPlaceholder()
                .padding(
                    start = dimensionResource(R.dimen.margin_20),
                    top = dimensionResource(R.dimen.margin_5),
                    end = dimensionResource(R.dimen.margin_20)
                )
                .clip(roundedShape)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_25)))
            // Same height as the bar above but inset by margin_35, so it is drawn narrower than
            // the first bar.
            Box(modifier = Modifier
                .loadingPlaceholder()
                .padding(
                    start = dimensionResource(R.dimen.margin_35),
                    top = dimensionResource(R.dimen.margin_5),
                    end = dimensionResource(R.dimen.margin_35)
                )
                .clip(roundedShape)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_25)))
            // A thinner bar with a larger top gap, which separates it from the pair above.
            Box(modifier = Modifier
                .loadingPlaceholder()
                .padding(
                    start = dimensionResource(R.dimen.margin_35),
                    top = dimensionResource(R.dimen.margin_10),
                    end = dimensionResource(R.dimen.margin_35)
                )
                .clip(roundedShape)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_15)))
            Spacer(modifier = Modifier.weight(1f))
            // The only bar with bottom padding, which keeps it margin_20 above the column's lower
            // edge.
            Box(modifier = Modifier
                .loadingPlaceholder()
                .padding(
                    start = dimensionResource(R.dimen.margin_40),
                    top = dimensionResource(R.dimen.margin_20),
                    end = dimensionResource(R.dimen.margin_40),
                    bottom = dimensionResource(R.dimen.margin_20)
                )
                .clip(roundedShape)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_20)))
        }
    }
}
