/*
 * Constraint lambda that puts the element's top at the reference's bottom and centers it
 * horizontally between the parent's start and end.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomConstraintBlock(
    private val ref: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(ref.bottom)
        val anchors = parent
        linkTo(anchors.start, anchors.end)
    }
}
