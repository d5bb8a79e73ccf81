/*
 * Constraint lambda that places the element directly below one of two references, chosen by the
 * flag, and centers it horizontally in the parent.
 */
package app.onboarding.verification

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConditionalConstraintBlock(
    private val flag: Boolean,
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Anchors below the first reference unless the flag is set
        val anchor = if (!flag) first else second
        // For example, flag true links the top to second.bottom and flag false to first.bottom; no
        // bottom link is set in either case.
        top.linkTo(anchor.bottom)
        val anchors = parent
        linkTo(anchors.start, anchors.end)
    }
}
