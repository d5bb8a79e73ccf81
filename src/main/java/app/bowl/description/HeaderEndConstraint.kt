/*
 * Constrains an element into the space above the given header. Its top meets the parent's top and
 * its bottom meets the header's top, with its height filling that gap. Horizontally it is linked
 * between the parent's edges but keeps its wrapped width, so it sits centred.
 */
package app.bowl.description

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderEndConstraint(
    private val header: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(header.top)
        constrainAs.height = Dimension.fillToConstraints
        constrainAs.linkTo(
            start = constrainAs.parent.start,
            end = constrainAs.parent.end
        )
        constrainAs.width = Dimension.wrapContent
    }
}
