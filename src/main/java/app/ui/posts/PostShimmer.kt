/*
 * Draws a full-width card in the theme's surface color, with corners clipped to the margin_20
 * radius, and fills it with the skeleton layout stored in PostShimmerSingletons.lambda1.
 */
package app.ui.posts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R

/**
 * Placeholder for a post while the feed loads.
 */
@Composable
fun postShimmer() {
    val surfaceColor = MaterialTheme.colors.surface
    val modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(dimensionResource(R.dimen.margin_20)))
    // The card itself does not shimmer; only the bars inside lambda1 apply the shimmer modifier.
    Surface(modifier = modifier, color = surfaceColor, content = PostShimmerSingletons.getLambda1())
}
