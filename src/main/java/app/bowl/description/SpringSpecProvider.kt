/*
 * Threshold function for an ExpandState swipeable. For any pair of states it returns a 0.1
 * fractional threshold, so a drag past 10% of the distance between two anchors settles on the next
 * state.
 */
package app.bowl.description

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object SpringSpecProvider : (ExpandState, ExpandState) -> ThresholdConfig {
    override fun invoke(p1: ExpandState, p2: ExpandState): ThresholdConfig = FractionalThreshold(0.1f)
}
