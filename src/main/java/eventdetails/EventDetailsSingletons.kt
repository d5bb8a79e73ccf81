/*
 * Supplies a composable that draws the shared top bar, titled with the event details string
 * resource.
 */
package eventdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.zalterel.TopBar
import com.vallevia.fishbowl.R

object EventDetailsSingletons {
    val eventDetailsComposable: @Composable () -> Unit
        @Composable
        get() = { TopBar(stringResource(R.string.event_details)) }
}
