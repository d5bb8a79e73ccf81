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
import com.vallevia.fishbowl.R

@Composable
fun ListenerShimmer() {
    // Padding is applied before height, so the 80 height is the drawn surface itself and the 5
    // bottom margin lies outside it as a gap between stacked rows. No shimmer modifier is applied
    // here.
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
    }
}
