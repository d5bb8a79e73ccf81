/*
 * Exposes a composable lambda that shows only a centered app bar titled with the request-to-join
 * string.
 */
package bowl.requesttojoin

import androidx.compose.runtime.Composable
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.ui.activities.onboarding.components.centeredAppBarRes

object RequestToJoinComposables {

    val content: @Composable () -> Unit = {
        centeredAppBarRes(R.string.request_to_join)
    }
}
