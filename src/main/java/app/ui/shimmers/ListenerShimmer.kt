/*
 * Draws one animated placeholder card for a listener entry. The card is a rounded surface holding
 * a shimmering avatar circle, two stacked text-like bars and a small pill at the far end. It takes
 * no parameters, so its sizes come only from dimension resources and fixed dp widths.
 */
package app.ui.shimmers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import com.vallevia.fishbowl.R

@Composable
fun ListenerShimmer() {
    // Modifiers apply from the outside in, so the start, end and bottom padding lie outside the
    // card, and the margin_80 height is measured inside them.
    Surface(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.margin_10),
                end = dimensionResource(id = R.dimen.margin_10),
                bottom = dimensionResource(id = R.dimen.margin_5)
            )
            .height(dimensionResource(id = R.dimen.margin_80))
            .fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.size_20)),
        color = MaterialTheme.colors.surface
    ) {
    val paddedModifier = Modifier.padding(horizontal =
            dimensionResource(id = R.dimen.margin_15))
    ;
    Row(modifier = paddedModifier, horizontalArrangement = Arrangement.Start, verticalAlignment =
        Alignment.CenterVertically) {
      Box(Modifier.shimmer().padding(end = dimensionResource(id = R.dimen.margin_15)).clip(
          RoundedCornerShape(dimensionResource(id = R.dimen.size_100))).size(dimensionResource(id =
          R.dimen.size_40)).background(colorResource(id = R.color.grey4)))
      Column(modifier = Modifier, verticalArrangement = Arrangement.Center, horizontalAlignment =
          Alignment.Start) {
        // Padding comes before width, so each bar's slot is its fixed width plus its end margin:
        // 136dp plus margin_40 here, and 109dp plus margin_70 for the bar below.
        Box(Modifier.shimmer().padding(top = dimensionResource(id = R.dimen.margin_5), end =
            dimensionResource(id = R.dimen.margin_40)).width(136.dp).height(dimensionResource(id =
            R.dimen.size_20)).clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_15))).background(MaterialTheme.colors.onSurface))
        Box(Modifier.shimmer().padding(top = dimensionResource(id = R.dimen.margin_5), end =
            dimensionResource(id = R.dimen.margin_70)).width(109.dp).height(dimensionResource(id =
            R.dimen.size_20)).clip(RoundedCornerShape(dimensionResource(id = R.dimen.size_15))).background(MaterialTheme.colors.onSurface))
      }
      // The weighted spacer takes the width that the fixed children leave, which pushes the last
      // box to the row's end.
      Spacer(Modifier.weight(1.0f))
      // This size call takes width size_40 and height size_30, so the box is a rounded pill and
      // not a square.
      Box(Modifier.shimmer().size(dimensionResource(id = R.dimen.size_40),
          dimensionResource(id = R.dimen.size_30)).clip(RoundedCornerShape(dimensionResource(id =
          R.dimen.size_15))).background(MaterialTheme.colors.onSurface))
    }
    }
}
