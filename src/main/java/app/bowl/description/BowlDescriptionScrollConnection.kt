/*
 * Connects nested scrolling from a child scrollable to a SwipeableState<ExpandState>, so that
 * scroll and fling the child leaves over move the swipeable between its anchors. Upward pre-scroll
 * goes to the swipeable before the child sees it. Other scroll reaches it only after the child has
 * taken its share. Each drag reports back only the vertical amount the swipeable consumed.
 */
package app.bowl.description

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@OptIn(ExperimentalMaterialApi::class)
class BowlDescriptionScrollConnection(
    private val offsetState: SwipeableState<ExpandState>
) : NestedScrollConnection {

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Hands the remaining vertical velocity to the swipeable so it settles on an anchor.
        offsetState.performFling(available.y)
        // Returns the interface default, which reports no velocity consumed, whatever performFling
        // used.
        return super.onPostFling(consumed, available)
    }

    // Drag the swipeable state by the scroll that is left over
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset = offsetFor(offsetState.performDrag(available.y))

    // Adjust the offset based on scroll direction.
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset = if (available.y < 0) offsetFor(offsetState.performDrag(available.y)) else Offset.Zero

    // Helper function to build an offset.
    private fun offsetFor(offsetPosition: Float): Offset = Offset(
        x = 0.0f,
        y = offsetPosition
    )
}
