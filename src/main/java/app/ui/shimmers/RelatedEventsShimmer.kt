/*
 * Provides loading placeholders shaped like event cards: an empty rounded surface of fixed height,
 * and a full-width rounded surface whose height comes from its content.
 */
package app.ui.shimmers

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.vallevia.fishbowl.R

@Composable
fun SelroVioShimmer() {
    // The surface has no content, so the size_270 height alone decides how tall this placeholder
    // is.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.size_270)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = MaterialTheme.colors.surface,
    ) {}
}

/**
 * Placeholder for one related event while the list loads: the event card's shape holding grey
 * lines, chips and buttons.
 */
@Composable
fun ConvoRoomShimmer() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(R.dimen.size_20)),
        color = MaterialTheme.colors.surface,
    ) {
        // No height is set on the surface, so the card wraps whatever this content measures.
        RelatedEventsShimmerContent()
    }
}
