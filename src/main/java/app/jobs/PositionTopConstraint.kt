/*
 * Places an element horizontally after an anchor.
 */
package app.jobs

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PositionTopConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    private fun positionTop(constrainAs: ConstrainScope) {
        // The start edge sits 60dp past the anchor's end, and the end edge stays 78dp inside the
        // parent's end; with wrapContent width, a narrower element is centered between those two
        // bounds.
        constrainAs.start.linkTo(anchor.end, 60.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 78.dp)
        constrainAs.width = Dimension.wrapContent
    }

    override fun invoke(constrainAs: ConstrainScope) {
        positionTop(constrainAs)
    }
}
