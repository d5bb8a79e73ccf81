/*
 * Places an element horizontally between the anchor's end and the parent's end, with bias 0.1
 * keeping it close to the anchor, and centers it vertically within the parent.
 */
package app.jobs

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AnchorBelowConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    private fun anchorBelow(constrainAs: ConstrainScope) {
        constrainAs.linkTo(
            anchor.end,
            constrainAs.parent.end,
            bias = 0.1f
        )
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }

    override fun invoke(constrainAs: ConstrainScope) {
        anchorBelow(constrainAs)
    }
}
