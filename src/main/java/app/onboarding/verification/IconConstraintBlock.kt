/*
 * Constraint lambda that places the element's top 30 dp below the reference's top edge and centers
 * the element horizontally between the parent's start and end.
 */
package app.onboarding.verification

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IconConstraintBlock(
    private val ref: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(ref.top, 30.dp)
        val anchors = parent
        linkTo(anchors.start, anchors.end)
    }
}
